package com.cisco.serviceability.diagportal.ui;

import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.jidesoft.list.DefaultDualListModel;

/**
 * Dual list model over nodes: it keeps the Dpdevice rows and shows each by its name, so the
 * shown element of a row is the node's name.
 */
class NodeDualListModel extends DefaultDualListModel {

    private static final long serialVersionUID = 1L;

    NodeDualListModel() {
        super();
    }

    public void addElement(Dpdevice device) {
        super.addElement(device);
    }

    /** @return the node's name (an empty string for a null row) */
    public Object getElementAt(int index) {
        // This reads the stored row through getDpdeviceat because this method is overridden to
        // return the name.
        Dpdevice device = getDpdeviceat(index);
        return device == null ? "" : device.getName();
    }

    public Dpdevice getDpdeviceat(int index) {
        // super.getElementAt gives the stored Dpdevice, whereas getElementAt here gives its name.
        return (Dpdevice) super.getElementAt(index);
    }

    /** Removes the row of that node (matched by key, else by name). */
    public boolean removeElement(Dpdevice device) {
        for (int i = 0; i < getSize(); i++) {
            Dpdevice d = getDpdeviceat(i);
            // This matches the same object, an equal one, or one with the same non-null name. A
            // null device matches only a null row, and only the first match is removed.
            if (d == device || (d != null && device != null && (d.equals(device)
                    || (d.getName() != null && d.getName().equals(device.getName()))))) {
                removeElementAt(i);
                return true;
            }
        }
        return false;
    }

    public void clearDevicelist() {
        removeAllElements();
    }
}
