/*
 * Holds a type number and a list of DisplayInstance entries that getProductSpecific fills on
 * demand by index.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.xmlhandler.DisplayInstance;

import java.util.ArrayList;

public final class VendorConfigHelpForm {

    private int vendorconfigtype ;
    private ArrayList vendorconfighelp = new ArrayList();

    /**
     * Pads the list with new entries until idx is in range, then returns that entry; with an empty
     * list and idx 2, three entries are added and the third returned. A negative idx skips the
     * loop and get throws.
     */
    public DisplayInstance getProductSpecific (int idx) {
        while ( idx >= vendorconfighelp.size() )
            vendorconfighelp.add(new DisplayInstance ());
        return ((DisplayInstance) vendorconfighelp.get(idx));
    }

    public ArrayList getVendorconfighelp() {
        try 
        {
            return vendorconfighelp;
        }
        catch (ArrayIndexOutOfBoundsException ae ) 
        {
            throw ae;
        }
    }

    /**
     * Replaces the list by reference; later getProductSpecific calls grow the list given here in
     * place.
     */
    public void setVendorconfighelp (ArrayList ut_list) {
        this.vendorconfighelp = ut_list;
    }
    
    public int getVendorconfigtype() {
        return vendorconfigtype;
    }
    
    public void setVendorconfigtype(int value) {
        vendorconfigtype = value;
    }
}
