/*
 * Struts form bean for a bulk delete over the device table whose rows can come from a custom file
 * list instead of a query. It carries the job password, description, run-now flag, submit marker,
 * SQL text, the custom file list name and an int value, on top of what BulkUDPReportFindListForm
 * holds. Handlers share one BulkJob through getMyjob/setMyjob, and reset swaps in a fresh one
 * after the parent's reset. getName takes its value from description.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKudpdeletecustomFindListForm extends BulkUDPReportFindListForm {   

        
    private String password=null;
    private boolean runimmediately;
    private String description;   
    /**
     * Kept as text, not a boolean, and not restored by this class's reset.
     */
    private String issubmit = "false";
    private String sqlstring;    
    private BulkJob myjob;   
    /**
     * Name of the custom file whose entries select the rows; it starts as null and this class's
     * reset leaves it untouched.
     */
    private String customfilelist=null;
    /**
     * Plain int, so it reads 0 until a value is bound, and reset does not clear it.
     */
    private int tkdeviceprofile;
    private String name = null;
    
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Parent reset first, then a new BulkJob so no earlier job carries into the next request.
        super.reset(mapping, request);
        this.myjob = new BulkJob();
    }
    
    
    public String getPassword() {
        return this.password;
    }
    
    public void setPassword(String _input) {
        this.password = _input;
    }
    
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
    
    public String getCustomfilelist() {
        return customfilelist;
    }
    
    public void setCustomfilelist(String customfilelist) {
        this.customfilelist= customfilelist;
    }
    
    /**
     * Returns a newly built one-element list on each call, so changes made by a caller stay with
     * that caller.
     */
    public List getUtilityList(){
        LinkedList ul = new LinkedList();
        ul.addLast("TypeProduct.name");
        return(ul);
    }
    
    public int getTkdeviceprofile() {
        return tkdeviceprofile;
    }
    
    public void setTkdeviceprofile(int tkdeviceprofile) {
        this.tkdeviceprofile=tkdeviceprofile;
    }
    
        /**
         * Copies description into name on each read; a description of "Purge old profiles" comes
         * back unchanged as the name.
         */
        public String getName() {      
        this.name=this.description;
        return this.name;
    }  

}
