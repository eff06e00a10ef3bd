package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * This class is the table model used to display the trace collection information
 * on node changes dlg used for display all the trace components to collect
 * 
 */
public class ViewTraceColChangesModel extends AbstractTableModel {

    private String[] columnNames = {"Component to Collect"};
    private TraceController controller;
    private  String nodeName;
    private ArrayList<DPTraceComponent> dataStoreList = new ArrayList<DPTraceComponent>();
    
    /**
     * Lists only the collectable components of one node, in the order the controller's data store
     * gives them.
     */
    public ViewTraceColChangesModel(TraceController controller, String strNodeName) throws Exception
    {
        this.controller = controller;
        nodeName = strNodeName;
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
                 // The model reads the controller's shared data store directly and copies only
                 // references to the matching components.
                 dataStore = controller.getCommonDataStoreForModNodes();
            }
            catch(Exception e)
            {
                throw e;
            }          
           
           if(dataStore != null)
            {
                // A node name that is missing or null gives no list and leaves the table empty.
                traceCompList = dataStore.get(nodeName);
                fireTableDataChanged();
            }                
            
            if(traceCompList != null)
            {  
                DPTraceComponent traceComp;
                for(int i = 0; i < traceCompList.size(); i++)
                {
                    traceComp = traceCompList.get(i);
                    // A null component or a component whose getDeviceComponent returns null throws
                    // NullPointerException here, so getValueAt never sees such an entry.
                    if(traceComp.getDeviceComponent().isCollectable())
                    {
                       dataStoreList.add(traceComp); 
                    }
                }
                fireTableDataChanged();
            }
        }
    }
    /**
     *  Returns the row count based on the collectable trace components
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
        
    public Class<String> getColumnClass(int columnIndex)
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
       
        // This throws IndexOutOfBoundsException for a row outside zero to size minus one; the null
        // check above cannot trigger because the list is created with the field.
        DPTraceComponent traceComp = dataStoreList.get(rowIndex);        
       
        switch (columnIndex) {
            case 0:
            {
                 if(traceComp == null)
                {
                    DPLogger.getLogger().severe("Trace Component is null in ViewTraceColChangesModel");  
                    return null;
                }
                if(traceComp.getDeviceComponent() == null)
                {
                    DPLogger.getLogger().severe("traceComp.getDeviceComponent() is null in ViewTraceColChangesModel");  
                    return null;
                }
                // The single column shows the component path.
                return traceComp.getDeviceComponent().getPath();
            }
            
            default:
            {
                return null;
            }       
        }
    }
    
}
