/*
 * List model over Dpgroup entries kept in its own vector; the list shows each group's name, while
 * getDpgroupat and get return the group object.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.serviceability.soap.DPService.Dpgroup;

import java.util.Vector;

import javax.swing.DefaultListModel;

class MyGroupListModel extends DefaultListModel  {

    protected Vector grouplist = new Vector();

    public String getElementAt(int index) {
        // No null check here, so a null entry fails when its name is read.
        return ((Dpgroup)grouplist.get(index)).getName();
    }

    public String elementAt(int index) {
        return ((Dpgroup)grouplist.get(index)).getName();
    }

    /**
     * Overloads addElement(Object), so only arguments typed as Dpgroup reach grouplist; the event
     * reports the one new index, which is the old size.
     */
    public void addElement(Dpgroup addDpgroup) {
        int size = grouplist.size();
        grouplist.addElement(addDpgroup);
        fireIntervalAdded(this, size, size);
    }

    public Object get(int index) {
        return grouplist.elementAt(index);
    }

    public int getSize() {
        return grouplist.size();
    }

    public int capacity() {
        return grouplist.capacity();
    }

    public boolean isEmpty() {
        return grouplist.isEmpty();
    }

    public Dpgroup getDpgroupat(int index) {
        return (Dpgroup)grouplist.get(index);
    }

    /**
     * Clearing reports the removal of every index, so a selection in the list is dropped.
     */
    public void clearDevicelist() {
        // The last index is read before clearing because the size is zero afterwards: three groups
        // give last 2 and a removal event over 0 to 2, while an empty list gives -1 and sends no
        // event.
        int last = grouplist.size() - 1;
        grouplist.removeAllElements();
        if (last >= 0)
            fireIntervalRemoved(this, 0, last);
    }
}
