/*
 * Collects ColumnDef entries for a find-list display in insertion order, together with a Boolean
 * flag. The flag starts as false and the list starts empty.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.dbl.ColumnDef;

import java.util.ArrayList;

public class FindListDisplayCols {

    private ArrayList colList;
    private Boolean chked;

    public FindListDisplayCols() {
        colList = new ArrayList();
        chked = Boolean.valueOf(false);
    }

    public int getCount() {
        return colList.size();
    }

    /**
     * Returns null, rather than throwing, for a negative index or one at or past the end.
     */
    public ColumnDef getCol(int idx) {
        if (idx >= 0 && colList.size() > 0 && idx < colList.size())
            return (ColumnDef)colList.get(idx);
        return null;
    }

    /**
     * Appends to the list instead of replacing an entry, so each call adds one more column.
     */
    public void setCol(ColumnDef col) {
        colList.add(col);
    }

    public ArrayList getColList() {
        return colList;
    }

    /**
     * Replaces the whole list; passing null makes getCount and getCol throw NullPointerException.
     */
    public void setColList(ArrayList list) {
        colList = list;
    }

    public Boolean getChked() {
        return chked;
    }

    public void setChked(Boolean val) {
        chked = val;
    }
}
