/*
 * Holds one link between a line group and a number-plan entry for the linegroupnumplanmap table:
 * the two keys and a line selection order, all as strings. The ignore list is empty and reset does
 * nothing, so each field stays null until its setter runs.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Object to store LineGroupNumPlanMap Data
 */
public final class LineGroupNumPlanMapForm extends BaseItemForm {

    public LineGroupNumPlanMapForm() {
        reset();
    }

    // Ivars
    private String fknumplan = null;
    private String fklinegroup = null;
    private String lineselectionorder = null;
        
    //
    // static ivars
    //
    private static final List IGNORE_LIST;

    static {
        // The empty, unmodifiable list means getIgnoreList excludes nothing, and nothing can be
        // added to it.
        List aList = new LinkedList();       
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Because this body is empty, reset keeps a reused form's keys and order, and the
     * constructor's call to it has no effect.
     */
    public void reset(){
	    
    }

    
    public String getPrimaryTable() {
        return "linegroupnumplanmap";
    }
    

    /**
     * @return Returns the fknumplan.
     */
    public String getFknumplan() {
        return fknumplan;
    }
    /**
     * @param _input The fknumplan to set.
     */
    public void setFknumplan(String _input) {
        this.fknumplan = _input;
    }
    
    /**
     * @param _input The fklinegroup to set.
     */
    public void setFklinegroup(String _input) {
        this.fklinegroup = _input;
    }
    public String getFklinegroup() {
        return this.fklinegroup;
    }

    public void setLineselectionorder(String _input) {
        this.lineselectionorder = _input;
    }

    public String getLineselectionorder() {
        return this.lineselectionorder;
    }


}
