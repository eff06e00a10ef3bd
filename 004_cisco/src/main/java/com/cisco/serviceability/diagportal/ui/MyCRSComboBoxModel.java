/*
 * Combo box model over Dpcallrecordserver entries held in its own vector; size, lookups and the
 * displayed names all read that vector, and each entry appears as its name.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

class MyCRSComboBoxModel extends DefaultComboBoxModel {

    protected Vector crsVec = new Vector();

    public String getElementAt(int index) {
        String deviceName = "";
        // A null entry is shown as an empty string instead of throwing on getName.
        if ((Dpcallrecordserver) crsVec.get(index) != null) {
            deviceName = ((Dpcallrecordserver) crsVec.get(index)).getName();
        }
        return deviceName;
    }

    public String elementAt(int index) {
        String deviceName = "";
        if ((Dpcallrecordserver) crsVec.get(index) != null) {
            deviceName = ((Dpcallrecordserver) crsVec.get(index)).getName();
        }
        return deviceName;
    }

    /**
     * Overloads rather than overrides addElement(Object): only arguments typed as
     * Dpcallrecordserver go into crsVec, and the added-interval event names the new last index.
     */
    public void addElement(Dpcallrecordserver addDpcrsat) {
        int size = crsVec.size();
        crsVec.addElement(addDpcrsat);
        fireIntervalAdded(this, size, size);
    }

    /**
     * Returns the stored server object, while getElementAt returns only its name.
     */
    public Object get(int index) {
        return crsVec.elementAt(index);
    }

    public int getSize() {
        return crsVec.size();
    }

    public int capacity() {
        return crsVec.capacity();
    }

    public boolean isEmpty() {
        return crsVec.isEmpty();
    }

    public Dpcallrecordserver getDpcrsat(int index) {
        return (Dpcallrecordserver) crsVec.get(index);
    }

    /**
     * Empties the vector and then sends one contents-changed event.
     */
    public void clearcrslist() {
        crsVec.removeAllElements();
        fireContentsChanged(crsVec, 0, 0);
    }
}
