/*
 * Form bean for a bulk delete-by-query page. On top of the generic bulk find-list form it holds
 * the run-now flag, job description, submit flag, SQL strings, a BulkJob and a function string.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class BulkGenericDeleteQueryFindListForm extends BulkGenericFindListForm {

    private boolean runimmediately;
    private String  description;
    /**
     * A string flag that defaults to "false". reset leaves it, sqlfindlist and batfunction
     * untouched.
     */
    private String  issubmit   = "false";
    private String  sqlstring;
    private String  sqlfindlist;
    private BulkJob myjob;
    private String  batfunction;

    public BulkGenericDeleteQueryFindListForm() {
    }

    /**
     * Resets all properties to their default values.
     * @param mapping
     *            The mapping used to select this instance.
     * @param request
     *            The servlet request we are processing.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        // Clears only the description, the run-now flag, the job and the SQL string. A new BulkJob
        // replaces the old one on every reset.
        description = null;
        runimmediately = false;
        myjob = new BulkJob();
        sqlstring = null;

    }

    public boolean getRunimmediately() {
        return this.runimmediately;
    }

    public void setRunimmediately(boolean _input) {
        runimmediately = _input;
    }

    public String getIssubmit() {
        return this.issubmit;
    }

    public void setIssubmit(String _input) {
        issubmit = _input;
    }

    /**
     * This field and sqlfindlist shadow the superclass's private fields of the same names. These
     * overriding accessors read and write only this class's copies.
     */
    public String getSqlstring() {
        return sqlstring;
    }

    public void setSqlstring(String _input) {
        sqlstring = _input;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getSqlfindlist() {
        return this.sqlfindlist;
    }

    public void setSqlfindlist(String sqlfindlist) {
        this.sqlfindlist = sqlfindlist;
    }

    public BulkJob getMyjob() {
        return this.myjob;
    }

    public void setMyjob(BulkJob myjob) {
        this.myjob = myjob;
    }

    public String getBatfunction(){
        return this.batfunction;
    }
    public void setBatfunction(String batfunction){
        this.batfunction = batfunction;
    }

}
