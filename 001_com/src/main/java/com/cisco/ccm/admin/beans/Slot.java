/*
 * Holds one slot's selected and current values, label, position, a text hide flag and an untyped
 * list of SubUnit entries. The indexed getSubUnits creates missing entries on demand, so callers
 * can address any index without sizing the list first.
 */
package com.cisco.ccm.admin.beans;

import java.util.ArrayList;

public class Slot {

    private String selectedSlot = "-1";
    private String currentSlot  = "-1";
    private String label;
    private String position;
    private String hide         = "false";

    private ArrayList subUnits;


    public Slot () {
        subUnits = new ArrayList();
    }


    public String getSelectedSlot() {
        return selectedSlot;
    }


    public String getLabel() {
        return label;
    }


    public String getPosition() {
        return position;
    }


    public ArrayList getSubUnits() {
        return this.subUnits;
    }


    public void setSelectedSlot (String slot) {
        this.selectedSlot = slot;
    }


    public void setLabel(String string) {
        label = string;
    }


    public void setPosition(String s) {
        position = s;
    }


    public void setSubUnits(ArrayList list) {
        this.subUnits = list;
    }


    /**
     * Returns the sub unit at the given index, growing the list with empty
     * sub units as needed.
     */
    public SubUnit getSubUnits (int index) {

        // Appends empty SubUnits until index exists: for index 3 on an empty list, four are added.
        // A negative index adds none and fails in get, and a null list set through setSubUnits
        // fails at size().
        while (index >= subUnits.size()) {

            subUnits.add(new SubUnit());
        }

        return (SubUnit) subUnits.get(index);
    }


    public String getCurrentSlot () {
        return currentSlot;
    }


    /**
     * @param string - set the current slot value
     */
    public void setCurrentSlot (String string) {

        currentSlot = string;
    }


    public String getHide () {
        return hide;
    }


    public void setHide (String string) {
        hide = string;
    }
}
