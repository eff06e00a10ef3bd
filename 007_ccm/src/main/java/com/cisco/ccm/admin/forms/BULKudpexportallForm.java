/*
 * Struts form bean for an export-all job over the batch job table, holding file name, description,
 * run-now flag, hidden key, pkid input, a model key and a BulkJob shared with handlers. reset
 * clears file name, description, run-now flag and name and puts in a new BulkJob, without calling
 * the parent's reset. setName derives the display name from description and a job id, so it has to
 * come after description is bound.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKudpexportallForm extends BaseItemForm {
    
    private String filename=null;
    private BulkJob myjob;
    private String description;
    private boolean runimmediately;
    private String hiddenkey;
    private String pkidinputdata;
    private String isSubmit="false";
    /**
     * String model key; reset does not clear it.
     */
    private String tkmodel;
    private String name;
    
    public String getTkmodel(){
       return tkmodel;
    }
    
    public void setTkmodel(String tkmodel){
        this.tkmodel=tkmodel;
    }
    
    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

        
    /**
     * hiddenkey, pkidinputdata, isSubmit and tkmodel survive reset; only the listed fields and the
     * job are replaced.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        
        filename = null ;
        myjob = new BulkJob();
        description = null;
        runimmediately = false;
       this.name=null;
    }
    
    public String getFilename() {
        return this.filename;
    }
    
    public void setFilename(String _input) {
        this.filename = _input;
    }
    
    public BulkJob getMyjob() {
        return myjob;
    }
    
    public void setMyjob(BulkJob job) {
        this.myjob = job;
    }
    
    public String getHiddenkey() {
        return this.hiddenkey;
    }
    
    public void setHiddenkey(String _input) {
        this.hiddenkey = _input;
    }
    
    public String getDescription() {
        return this.description;
        
    }
    
    public void setDescription(String _input) {
        this.description = _input;
    }
    
    public boolean getRunimmediately() {
        return this.runimmediately;
    }
    
    public void setRunimmediately(boolean _input) {
        this.runimmediately = _input;
    }
    
    public String getPkidinputdata() {
        return this.pkidinputdata;
    }
    
    public void setPkidinputdata(String _input) {
        this.pkidinputdata = _input;
    }
    
    public String getPrimaryTable(){
        return("batjob");
    }
    
    /**
     * null, not an empty list.
     */
    public List getIgnoreList(){
        return(null);
    } 
    
    
    
    /**
     * Builds the name from description plus the given job id: "Export all" and "7" give "Export
     * all, Job id : 7". Calling it before description is set puts "null" in front.
     */
    public void setName(String jobId){
        this.name=this.description;
        this.name=this.name+", Job id : "+jobId;
    }
    
    public String getName(){
        return this.name;
    }  
}
