/*
 * Collects column definitions in insertion order, along with a Boolean flag that starts as FALSE.
 * Callers add columns one at a time or replace the whole list, then read them by position or by
 * count.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.dbl.ColumnDef;

import java.util.ArrayList;

public class FindListDisplayCols {

    private ArrayList<ColumnDef> col;
    private Boolean chked;
    
    public FindListDisplayCols() {
        col = new ArrayList<ColumnDef>();
        chked = Boolean.FALSE;
    }
    
    public int getCount() {
        return col.size();
    }
    
    /**
     * Rejects any index outside 0 to size minus one with a plain Exception, so on an empty list
     * every index fails.
     */
    public ColumnDef getCol(int idx) throws Exception {
        //
        // Guard against invalid index
        //
        if ((idx < 0) || (col.size() <= 0) || (idx >= col.size())) 
                throw new Exception("getCol: invalid index.");
        
        return col.get(idx);
    }
    
    public void setCol(ColumnDef col) {
        if (col == null)
            this.col = new ArrayList<ColumnDef>();
        this.col.add(col);
    }
    
    public ArrayList getCol() {
        return col;
    }
    
    public void setCol(ArrayList col) {
        this.col = col;
    }
    
    public Boolean getChked() {
        return chked;
    }
    
    public void setChked(Boolean val) {
        this.chked = val;
    }
}
