/*
 * Table model that lists a node's collectable trace components, each with a "Collect" checkbox. It
 * keeps the controller's original components in origTraceCompList and edits only clones in
 * traceCompList. onOk copies the tick flags back onto the originals, matching them by path, and
 * onCancel rebuilds the clones from the originals. getModifiedData returns the ticked clones, and
 * the JIDE context methods give column 1 a checkbox editor.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;

import java.util.ArrayList;
import java.util.List;

public class TraceCollectionModel extends BaseTraceModel implements ContextSensitiveTableModel {
        
    /**
     * Column 0 shows the component path and column 1 shows the collect flag.
     */
    private String[] columnNames = {"Component", "Collect"};
    
    /**
     * Leaves controller unset, so this instance holds no data.
     */
    public TraceCollectionModel() {
        super();
    }

    /**
     * The fields are set first because init reads this.controller and this.nodeName, not its
     * parameters.
     */
    public TraceCollectionModel(TraceController controller, String nodeName) throws Exception {
        super();
        
        this.controller = controller;
        this.nodeName = nodeName;
       
        init(controller, nodeName);   
    }
    
    @Override
    protected void init(TraceController controller, String nodeName) throws Exception {
        // Does nothing when no controller is set; any error fetching the components goes to the
        // caller.
        if (this.controller != null) {
            try {
                this.origTraceCompList = this.controller.getCustomTemplateTraceComponents(this.nodeName);
            } catch (Exception e) {
                throw e;
            } 
            
            if (origTraceCompList != null) {
                for (int i = 0; i < origTraceCompList.size(); i++) {
                    // Rows are clones, so ticking a box leaves the originals unchanged until onOk.
                    // Components that are not collectable get no row.
                    DPTraceComponent traceComp = origTraceCompList.get(i)
                                                                  .clone();
                    if (traceComp.getDeviceComponent().isCollectable()) {
                        traceCompList.add(traceComp);
                    }
                }
                fireTableDataChanged();
            }
        }
    }

    @Override
    public void onCancel() {
        DPTraceComponent origTraceComp = null;
        // The edited clones are discarded, and fresh clones of the collectable originals take
        // their place.
        traceCompList = new ArrayList<DPTraceComponent>();
        if (origTraceCompList != null) {
            for (int i = 0; i < origTraceCompList.size(); i++) {
                origTraceComp = null;
                try {
                    origTraceComp = origTraceCompList.get(i);
                    if (origTraceComp.getDeviceComponent().isCollectable()) {
                        DPTraceComponent tempTraceComp = origTraceComp.clone();
                        traceCompList.add(tempTraceComp);
                    }
                } catch (CloneNotSupportedException e) {
                    // A component that cannot be cloned is logged and left out of the rebuilt
                    // rows.
                    DPLogger.getLogger().severe("Exception cloning DPTraceComponent :" + e.toString());
                }
            }
        }
    }

    @Override
    public void onOk(List<DPTraceComponent> modifiedCompList) {
        // All originals are first cleared, so any original with no match in modifiedCompList ends
        // up unticked. Example: originals a, b, c with modified [b ticked] gives a false, b true,
        // c false. Both lists must be non-null.
        for (int i = 0; i < origTraceCompList.size(); i++) {
            origTraceCompList.get(i).setTraceCollectionSelected(false);
        }
        
        for (int i = 0; i < origTraceCompList.size(); i++) {
            for (int j = 0; j < modifiedCompList.size(); j++) {
                if (origTraceCompList.get(i)
                                     .getDeviceComponent()
                                     .getPath().
                    equals(modifiedCompList.get(j)
                                           .getDeviceComponent()
                                           .getPath())){
                    origTraceCompList.get(i).setTraceCollectionSelected(modifiedCompList.get(j)
                                                                                        .isTraceCollectionSelected());
                }
            }
        } 
    }

    @Override
    protected List<DPTraceComponent> getModifiedData() {
        List<DPTraceComponent> modifiedCompList = new ArrayList<DPTraceComponent>();
        
        for (int i = 0; i < traceCompList.size(); i++) {
            DPTraceComponent traceComp = traceCompList.get(i);
            if (traceComp.isTraceCollectionSelected()) {
                modifiedCompList.add(traceComp);
            }
        }
        return modifiedCompList;
    }
    
    @Override
    public int getRowCount() {
        return traceCompList.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        if (col == 1) {
            return true;
        } 
        return false;
    }

    @Override
    public Class getColumnClass(int col) {
        if (col == 0) {
            return String.class;
        }
        return Boolean.class;
    }
    
    @Override
    public void setValueAt(Object value, int row, int col) {
        // col is ignored, because only column 1 is editable and the value there is always a
        // Boolean.
        boolean collect = ((Boolean) value).booleanValue();
        DPTraceComponent traceComp = traceCompList.get(row);
        
        traceComp.setTraceCollectionSelected(collect);
        
        fireTableRowsUpdated(row, row);
    }

    @Override
    public Object getValueAt(int row, int col) {
        
        if (traceCompList == null) {
            return null;
        }
        
        DPTraceComponent traceComp = traceCompList.get(row);
        String objPath = traceComp.getDeviceComponent().getPath();
        
        switch (col) {
        case 0:
            return objPath;
        case 1:
            return traceComp.isTraceCollectionSelected();
        default:
            return null;
        }
    }

    /**
     * JIDE tables use this context to edit column 1 with a checkbox; other columns get no special
     * editor.
     */
    public EditorContext getEditorContextAt(int row, int col) {
        if (col == 1) {
            return BooleanCheckBoxCellEditor.CONTEXT;
        }
        return null;
    }

    public Class<?> getCellClassAt(int row, int col) {
        if (col == 1) {
            return Boolean.class;
        }
        return String.class;
    }

    /**
     * No cell needs a converter, since the paths are already strings.
     */
    public ConverterContext getConverterContextAt(int row, int col) {
        return null;
    }
}
