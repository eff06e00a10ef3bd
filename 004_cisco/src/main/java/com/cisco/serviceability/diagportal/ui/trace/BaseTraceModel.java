/*
 * Base for per-node Swing table models that hold a node's trace components, keeping the loaded
 * list apart from the working list that the table edits. Subclasses load data in init from a
 * controller and node name, report changed components through getModifiedData, and commit or
 * revert their edits through onOk and onCancel when the customize dialog closes.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.controller.trace.TraceController;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This is an abstract base class for handling different feature specific table models
 */
public abstract class BaseTraceModel extends AbstractTableModel {

    protected TraceController controller;
    protected String nodeName;
    /**
     * Stays null until a subclass fills it; the working list starts empty.
     */
    protected List<DPTraceComponent> origTraceCompList = null;
    protected List<DPTraceComponent> traceCompList = new ArrayList<DPTraceComponent>();


    protected abstract void init(TraceController aController, String aNodeName) throws Exception;


    /**
     * Debug helper that prints one console line per component: its path, current level, new level
     * and collection flag.
     */
    protected void printTraceCompListFromController(List<DPTraceComponent> compList)
    {
        int index = 0;
        while(index < compList.size())
        {
            DPTraceComponent comp = compList.get(index);
            System.out.println("#### Name is ####" + comp.getDeviceComponent().getPath() + ": "
                            + "**Cur Level** : " + comp.getComponentTraceLevel().getTraceLevel()
                            + " **New Level** : " + comp.getNewTraceLevel()
                            + " **is TraceCol Selected** : " + comp.isTraceCollectionSelected());
            index++;
        }
    }
    
    /**
     * CustomSubDialog treats null as "nothing to report" and an empty list as "no changes left for
     * this node".
     */
    protected abstract List<DPTraceComponent> getModifiedData();

    // called if CustomSubDlg cancel button is pressed
    protected abstract void onCancel();

    // called if CustomSubDlg OK button is pressed
    protected abstract void onOk(List<DPTraceComponent> aModList);
}
