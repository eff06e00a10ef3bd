/*
 * List model over Dpdevice entries kept in its own vector; the list shows each device's name,
 * while getDpdeviceat and get return the device object.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.serviceability.soap.DPService.Dpdevice;

import java.util.Vector;

import javax.swing.DefaultListModel;

class MyListModel extends DefaultListModel  {

    protected Vector devicelist = new Vector();

    public String getElementAt(int index) {
        // No null check here, so a null entry fails when its name is read.
        return ((Dpdevice)devicelist.get(index)).getName();
    }

    public String elementAt(int index) {
        return ((Dpdevice)devicelist.get(index)).getName();
    }

    /**
     * Overloads addElement(Object), so only arguments typed as Dpdevice reach devicelist; the
     * event reports the one new index, which is the old size.
     */
    public void addElement(Dpdevice addDpdevice) {
        int size = devicelist.size();
        devicelist.addElement(addDpdevice);
        fireIntervalAdded(this, size, size);
    }

    public Object get(int index) {
        return devicelist.elementAt(index);
    }

    public int getSize() {
        return devicelist.size();
    }

    public int capacity() {
        return devicelist.capacity();
    }

    public boolean isEmpty() {
        return devicelist.isEmpty();
    }

    public Dpdevice getDpdeviceat(int index) {
        return (Dpdevice)devicelist.get(index);
    }

    /**
     * Clearing reports the removal of every index, so a selection in the list is dropped.
     */
    public void clearDevicelist() {
        // The last index is read before clearing because the size is zero afterwards: four devices
        // give last 3 and a removal event over 0 to 3, while an empty list gives -1 and sends no
        // event.
        int last = devicelist.size() - 1;
        devicelist.removeAllElements();
        if (last >= 0)
            fireIntervalRemoved(this, 0, last);
    }
}
