/*
 * Table model for one node's trace levels: it shows each settable component's path, current level
 * and pending new level, and only the third column can be edited. init loads the controller's
 * custom-template components into origTraceCompList and puts clones of the settable ones into
 * traceCompList, which the table shows and edits. onOk copies new levels from an edited list back
 * onto the originals by matching component paths, and onCancel rebuilds the working list from
 * fresh clones. getModifiedData returns the working entries that have a new level set.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;

import java.util.ArrayList;
import java.util.List;

public class TraceSettingModel  extends BaseTraceModel{

    /**
     * Column 2 is the only editable column, as isCellEditable enforces.
     */
    private String columnNames[] = {"Component", "Current Level", "New Level"};
    /**
     * Shown in column 2 when no new level is set, and turned back into a null level by setValueAt.
     */
    private static String STR_NOCHANGE = "No Change";
    
    /**
     * Builds a model with no controller or node; nothing is loaded.
     */
    public TraceSettingModel(){
        
    }
        
    /**
     * Discards edits by replacing the working list with clones of the settable originals, and a
     * clone failure skips that component after logging it. The clones carry whatever levels onOk
     * last wrote onto the originals, so cancel returns to the last accepted state, not the loaded
     * one.
     */
    @Override
    public void onCancel() {
        traceCompList = new ArrayList<DPTraceComponent>();
        if ( origTraceCompList != null && !origTraceCompList.isEmpty() ) {
            System.out.println("###### in OnCancel ..origTraceCompList.get(0).getNewTraceLevel() ####"+origTraceCompList.get(0).getNewTraceLevel());
        }
        if ( origTraceCompList != null ){
            for ( int i = 0; i < origTraceCompList.size(); i++ ){
                DPTraceComponent theTraceComp = null;
                try {
                    theTraceComp = origTraceCompList.get(i);
                    if ( theTraceComp.getDeviceComponent().isSettable() ) {
                        DPTraceComponent newComp = theTraceComp.clone();
                        traceCompList.add(newComp);
                    }
                } catch (CloneNotSupportedException cloEx) {
                    DPLogger.getLogger().severe(
                            "Exception cloning DPTraceComponent :" + cloEx.toString());
                }
            }
        }       
    }
    
    /**
     * For every pair with equal paths, the original takes the edited new level, null included.
     * Originals with no match keep their level, and if compList repeats a path, the last match
     * wins.
     */
    @Override
    public void onOk(List<DPTraceComponent> compList){
        for(int i = 0; i < origTraceCompList.size(); i++){
            for ( int j = 0; j < compList.size(); j++ ){
                String compName = origTraceCompList.get(i).getDeviceComponent().getPath();
                if ( compName.equals( compList.get(j).getDeviceComponent().getPath() )){
                    System.out.println("### in onOk the compname equal are ###"+compName );
                    origTraceCompList.get(i).setNewTraceLevel( compList.get(j).getNewTraceLevel() );
                }
            }
        }
    }
    
    /**
     * Stores controller and node before init, which reads both from these fields rather than from
     * its parameters.
     */
    public TraceSettingModel(TraceController controller, String nodeName) throws Exception {
        
        this.controller = controller;
        this.nodeName = nodeName;
        try {
            init(controller, nodeName);
        } catch(Exception ex) {            
            throw ex;
        }
    }  
    
    @Override
    protected void init(TraceController controller, String nodeName) throws Exception {
        
        // Without a controller, nothing is loaded.
        if( this.controller != null ) {  
            try {
                origTraceCompList = this.controller.getCustomTemplateTraceComponents(this.nodeName);
            } catch (Exception ex) {
                throw ex;
            }            
            if ( origTraceCompList != null ){
                for (int i = 0; i < origTraceCompList.size(); i++ ){
                    // Each original is cloned, so the table edits copies and the originals change
                    // only through onOk.
                    DPTraceComponent theTraceComp = origTraceCompList.get(i).clone();
                    System.out.println("##### Orig TraceComp New Value is ###"+theTraceComp.getNewTraceLevel());
                    if ( theTraceComp.getDeviceComponent().isSettable() ) {
                        traceCompList.add(theTraceComp);
                    }
                }
                fireTableDataChanged();
            }
        }
    }
    
    /**
     * Returns the working entries whose new level isn't null; these are the same objects, not
     * copies. Choosing "No Change" sets null, so those rows are excluded.
     */
    @Override
    protected List<DPTraceComponent> getModifiedData() {
        List<DPTraceComponent> delta = new ArrayList<DPTraceComponent>();
        DPTraceComponent theTraceComp;
        for (int i = 0; i < traceCompList.size(); i++) {
            theTraceComp = traceCompList.get(i);
            if (theTraceComp.getNewTraceLevel() != null) {
                delta.add(theTraceComp);
            }
        }
        return delta;
    }
    
    @Override
    public int getRowCount() {
        return traceCompList.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return (column == 2 ? true : false);
    }

    @Override
  public Class getColumnClass(int column) {
    return String.class;
  }
    
    /**
     * Maps the display text to a level; for example, "Informational" becomes LEVEL2. Unlisted text
     * leaves the level as it was but still fires a row update. The column argument is ignored,
     * which relies on column 2 being the only editable one.
     */
    @Override
    public void setValueAt(Object obj, int row, int column) {        
        String strTmp = obj.toString();                
        DPTraceComponent theTraceComp = traceCompList.get(row);
        
        if (strTmp.equals("Default")) {
            theTraceComp.setNewTraceLevel(Constants.TraceLevels.LEVEL0);
        } else if (strTmp.equals("Warning")) {
            theTraceComp.setNewTraceLevel(Constants.TraceLevels.LEVEL1);
        } else if (strTmp.equals("Informational")) {
            theTraceComp.setNewTraceLevel(Constants.TraceLevels.LEVEL2);
        } else if (strTmp.equals("Debug")) {
            theTraceComp.setNewTraceLevel(Constants.TraceLevels.LEVEL3);
        } else if ( strTmp.equals(STR_NOCHANGE )){            
            theTraceComp.setNewTraceLevel(null);
        }
          
        fireTableRowsUpdated(row, row);
    }

    /**
     * Column 0 is the path and column 1 the current level converted for display, or null with a
     * log entry when a link in the chain is null. Column 2 is the converted new level, or "No
     * Change" when the level is null or reads "Custom" ignoring case.
     */
    @Override
    public Object getValueAt(int row, int column) {
        if (traceCompList == null) {
            return null;
        }
        DPTraceComponent traceComp = traceCompList.get(row);
        String path = traceComp.getDeviceComponent().getPath();

        switch (column) {
            case 0:
                return path;
            case 1:
                if (traceComp == null) {
                    DPLogger.getLogger().severe("Trace Component is null in TraceSettingModel");
                    return null;
                } else if (traceComp.getComponentTraceLevel() == null) {
                    DPLogger.getLogger().severe("traceComp.getComponentTraceLevel() is null in TraceSettingModel");
                    return null;
                } else if (traceComp.getComponentTraceLevel().getTraceLevel() == null) {
                    DPLogger.getLogger().severe("traceComp.getComponentTraceLevel().getTraceLevel()  is null in TraceSettingModel");
                    return null;
                } else {
                    String currTraceLevel = traceComp.getComponentTraceLevel().getTraceLevel().toString();
                    String currTraceLevelSt = DPUtil.convertDbTraceValuesToString(currTraceLevel);
                    return currTraceLevelSt;
                }
            case 2:
                Constants.TraceLevels newTraceLevel = traceComp.getNewTraceLevel();
                if ( newTraceLevel != null && !newTraceLevel.toString().equalsIgnoreCase("Custom") ) {
                    String newTraceLevelSt = traceComp.getNewTraceLevel().toString();
                    String defaultLevel = DPUtil.convertDbTraceValuesToString(newTraceLevelSt);
                    return defaultLevel;
                } else {
                    return STR_NOCHANGE;
                }
            default:
                return null;
        }
    }


    
}
