package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * This class is the table model used to display the trace setting information
 * on node changes dlg for all the components to be modified/changed 
 * 
 */
public class ViewTraceSettingChangesModel extends AbstractTableModel {

    private String[] columnNames = {"Component Name", "Current Level", "New Level" };
    private TraceController controller;
    private  String nodeName;
    private ArrayList<DPTraceComponent> dataStoreList = new ArrayList<DPTraceComponent>();
    private DPDialog.Feature featureType;
    
    /**
     * The feature decides the filter: TRACE_SETTING keeps only settable components and
     * SCHEDULE_TRACE_COLLECTION_MODIFICATION keeps all of them. Any other feature gives an empty
     * table.
     */
    public ViewTraceSettingChangesModel(DPDialog.Feature feature, TraceController controller, String strNodeName) throws Exception
    {
        
        this.controller = controller;
        nodeName = strNodeName;
        this.featureType = feature;
        try
        {
            init();
        }
        catch(Exception ex)
        {
            throw ex;
        }
    }
         

  
    protected void init() throws Exception
    {
        if(controller != null)
        {
            List<DPTraceComponent> traceCompList = null;            
            Map<String, List<DPTraceComponent>> dataStore  = null;
            
            try{
                 dataStore = controller.getCommonDataStoreForModNodes();
            }
            catch(Exception e)
            {
                throw e;
            }            
            
            if(dataStore != null)
            {
                // A missing or null node key leaves traceCompList null and the table empty.
                traceCompList = dataStore.get(nodeName);
            }                
            
            if(traceCompList != null)
            {  
                DPTraceComponent traceComp;
                if (featureType == DPDialog.Feature.TRACE_SETTING) {
                    for (int i = 0; i < traceCompList.size(); i++) {
                        traceComp = traceCompList.get(i);
                        // A null component or device component throws NullPointerException here;
                        // the modification branch below adds entries without this check.
                        if (traceComp.getDeviceComponent().isSettable()) {
                            dataStoreList.add(traceComp);
                        }
                    }
                } else if (featureType == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION) {
                    for (int i = 0; i < traceCompList.size(); i++) {
                        traceComp = traceCompList.get(i);
                        dataStoreList.add(traceComp);
                    }
                }
            }
        }
        // This runs even when the controller is null, and the table then has no rows.
        fireTableDataChanged();
    }
    
    /**
     *  Returns the row count based on the listed trace components
     * @return the row count of the table.
     */
    public int getRowCount()
    {        
        if(dataStoreList != null)
            return dataStoreList.size();
        else
            return 0;
    }
    
    /**
     * Returns the column name at the position specified by columnIndex
     * @param columnIndex column index of the cell in the table.     
     */
    public String getColumnName(int columnIndex){
        return columnNames[columnIndex];
    }
    
    /**
     *  Returns number of columns
     * @return the integer count of the columns in the table.
     */
    public int getColumnCount() {
        return columnNames.length;
    }
    
    /**
     *  Returns whether or not the cell is editable
     * @param rowIndex row index of the cell in the table.
     * @param columnIndex column index of the cell in the table.
     * @return type is boolean indicating if it is editable or not.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }
    
    
    /**
     * Returns the class of the current column
     * @param columnIndex column index for the object of cell found.
     * @return return the type of the column.
     */
        
    public Class getColumnClass(int columnIndex)
    {   
        return String.class;
    }
            
            
    /**
     * Returns the object value at the particular row and column position
     * @param rowIndex row index for the object of cell found.
     * @param columnIndex column index for the object of cell found.
     * @return return the object found at particular cell.
     */

    public Object getValueAt(int rowIndex, int columnIndex) {
        
        if(dataStoreList == null)
            return null;        
       
        String strCompName = null;
        // Any row outside zero to size minus one throws IndexOutOfBoundsException.
        DPTraceComponent traceComp = dataStoreList.get(rowIndex);   
        
        switch (columnIndex) {
           
            case 0:
            {
                if(traceComp == null)
                {
                    DPLogger.getLogger().severe("Trace Component is null in ViewTraceSettingModel"); 
                    return null;
                }             
                if(traceComp.getDeviceComponent() == null)
                {
                    DPLogger.getLogger().severe("traceComp.getDeviceComponent() is null in ViewTraceSettingModel");
                    return null;
                }
                strCompName = traceComp.getDeviceComponent().getPath();
                System.out.println("#### strCompName is ####"+strCompName);
                return strCompName;
            }
            case 1:
            {  
                if(traceComp == null)
                {
                    DPLogger.getLogger().severe("Trace Component is null in ViewTraceSettingModel");
                    return null;
                }
                if(traceComp.getComponentTraceLevel() == null)
                {
                   DPLogger.getLogger().severe("traceComp.getComponentTraceLevel() is null in ViewTraceSettingModel"); 
                   return null;
                }
                if(traceComp.getComponentTraceLevel().getTraceLevel() == null)
                {
                     DPLogger.getLogger().severe("traceComp.getComponentTraceLevel().getTraceLevel()  is null in ViewTraceSettingModel");
                    return null;
                }
                String level = traceComp.getComponentTraceLevel().getTraceLevel().toString();

                // The stored level string is turned into display text by
                // DPUtil.convertDbTraceValuesToString.
                return DPUtil.convertDbTraceValuesToString(level);
            }    
            case 2:
            {
                // Without a new level the column shows NOCHANGE, so rows with no pending change
                // still appear. Unlike columns 0 and 1, a null traceComp is not checked here and
                // throws.
                String  newLevel = Constants.TraceLevels.NOCHANGE.toString();            

                if(traceComp.getNewTraceLevel() != null)
                {                		            	
                    newLevel = traceComp.getNewTraceLevel().toString();                
                }
                return DPUtil.convertDbTraceValuesToString(newLevel);    
            }
                        
            
            default:
            {
                return null;
            }
            
        }
    }
    
}
