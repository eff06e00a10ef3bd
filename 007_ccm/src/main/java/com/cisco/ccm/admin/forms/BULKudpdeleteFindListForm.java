/*
 * Struts form bean for a bulk delete that picks device rows through a find list, adding job
 * password, description, run-now flag, submit marker and SQL text to what
 * BulkUDPReportFindListForm holds. The form and its handlers share one BulkJob through
 * getMyjob/setMyjob, and reset replaces it with a fresh one after the parent's reset has run. The
 * name field has no setter and is filled only when getName is read.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKudpdeleteFindListForm extends BulkUDPReportFindListForm {   

        
    private String password=null;
    private boolean runimmediately;
    private String description;   
    /**
     * Submit state is held as the text "false" rather than a boolean, and this class's reset does
     * not restore it, so a value bound earlier stays until a new binding overwrites it.
     */
    private String issubmit = "false";
    private String sqlstring;    
    private BulkJob myjob;   
    private String sqlfindlist;
    private String name = null;
    
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // The parent's reset must run first; the new BulkJob then replaces any job left on the
        // form, so handlers never see a previous request's job.
        super.reset(mapping, request);
        this.myjob = new BulkJob();
    }
    
    
    public String getPassword() {
        return this.password;
    }
    
    public void setPassword(String _input) {
        this.password = _input;
    }
    
    /**
     * Fixed table name, the same whatever the form holds.
     */
    public String getPrimaryTable(){
        return("device");
    }        
    
    public boolean isRunimmediately() {        
        return this.runimmediately;
    }
    
    public void setRunimmediately(boolean _input) {
        this.runimmediately = _input;
    }
    
    public String getIssubmit() {
        return this.issubmit;
    }
    
    public void setIssubmit(String _input) {
        this.issubmit = _input;
    }    
    
    public String getSqlstring(){
        return(this.sqlstring);
    }
    
    public void setSqlstring(String _input){
        this.sqlstring = _input;
    }
    
    public String getDescription() {
        return this.description;
        
    }
    
    public void setDescription(String _input) {
        this.description = _input;
    }        
    
    public BulkJob getMyjob() {
        return myjob;
    }
    
    public void setMyjob(BulkJob job) {
        this.myjob = job;
    }
    
    public String getSqlfindlist() {
        return sqlfindlist;
    }
    
    public void setSqlfindlist(String sqlfindlist) {
        this.sqlfindlist = sqlfindlist;
    }
    
    /**
     * Builds a new one-element list on each call, so a caller can change the returned list without
     * affecting later calls.
     */
    public List getUtilityList(){
        LinkedList ul = new LinkedList();
        ul.addLast("TypeProduct.name");
        return(ul);
    }
    
        /**
         * Overwrites name with description on every read; for example, a description of "Remove
         * lab profiles" makes getName return exactly that text.
         */
        public String getName() {      
        this.name=this.description;
        return this.name;
    }  

}
