package com.cisco.serviceability.diagportal.ui;

import com.cisco.serviceability.soap.DPService.Dptraceserver;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model backed by its own vector of trace file servers; the display value for each entry
 * is the server's name, and a null entry (no server) shows as an empty string.
 */
class MyTFSComboBoxModel extends DefaultComboBoxModel {

    private static final long serialVersionUID = 1L;

    /**
     * getSize, getElementAt and the change events all use this vector, so entries must be added
     * and cleared through this class's methods.
     */
    protected Vector tfsVec = new Vector();

    public String getElementAt(int index) {
        Dptraceserver server = (Dptraceserver) tfsVec.get(index);
        return server == null ? "" : server.getName();
    }

    public void addElement(Dptraceserver server) {
        int size = tfsVec.size();
        tfsVec.addElement(server);
        // The event is sent after the add and carries the old size as the new row's index: adding
        // to 3 entries fires the interval 3..3.
        fireIntervalAdded(this, size, size);
    }

    public int getSize() {
        return tfsVec.size();
    }

    public Dptraceserver getDptfsat(int index) {
        return (Dptraceserver) tfsVec.get(index);
    }

    public void clearTfsList() {
        int size = tfsVec.size();
        tfsVec.removeAllElements();
        // An empty list fires nothing, since 0..-1 would be no interval.
        if (size > 0) {
            fireIntervalRemoved(this, 0, size - 1);
        }
    }
}
