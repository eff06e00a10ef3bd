/*
 * Form bean for a bulk delete page. It extends the generic bulk find-list form with a job
 * description, a run-now flag, a BulkJob, a submit flag, and query and file-list strings. getName
 * here reports the description instead of a separately set name.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class BulkGenericDeleteFindListForm extends BulkGenericFindListForm {
    private String    description;
    private boolean   runimmediately;
    private BulkJob   myjob;
    /**
     * Held as the string "false" rather than a boolean. reset does not restore it, so it keeps the
     * last value set.
     */
    private String    isSubmit     = "false";
    private String    hiddenkey;
    private String    sqlstring;
    private String    customfilelist;
    private String    batfunction;
    private String name = null;
    

    /**
     * Clears the description, the run-now flag and the strings, and creates a new BulkJob.
     * isSubmit and name are left as they are.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        description = null;
        runimmediately = false;
        myjob = new BulkJob();
        hiddenkey = null;
        sqlstring = null;        
        customfilelist = null;
        batfunction = null;
 
    }
    
    public String getCustomfilelist() {
        return this.customfilelist;
    }
    
    public void  setCustomfilelist(String customfilelist) {
        this.customfilelist = customfilelist;
        
    }
    
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHiddenkey() {
        return this.hiddenkey;
    }

    public void setHiddenkey(String hiddenkey) {
        this.hiddenkey = hiddenkey;
    }

    public String getIsSubmit() {
        return this.isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }


    public BulkJob getMyjob() {
        return this.myjob;
    }

    public void setMyjob(BulkJob myjob) {
        this.myjob = myjob;
    }

    public boolean getRunimmediately() {
        return this.runimmediately;
    }

    public void setRunimmediately(boolean runimmediately) {
        this.runimmediately = runimmediately;
    }    
    
    /**
     * These accessors override the superclass ones and use this class's own sqlstring field. A
     * value set here is never stored in the superclass's private field of the same name.
     */
    public String getSqlstring(){
        return this.sqlstring;
    }
    
    public void setSqlstring(String sqlstring){
        this.sqlstring = sqlstring;
    }
    
    public String getBatfunction(){
        return this.batfunction;
    }
    
    public void setBatfunction(String batfunction){
        this.batfunction = batfunction;
    }
    
    /**
     * override the getName()
     */
    public String getName()
    {
        // Copies the description into name on every call, so the result always matches the current
        // description, null included.
        this.name = this.description;
        return this.name;
    }

}
