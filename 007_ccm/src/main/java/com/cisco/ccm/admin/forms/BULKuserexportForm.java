/*
 * Struts form bean for a bulk user export job over the batch job table: file name and format,
 * run-now flag, submit marker, batch job record fields, end-user values, description, hidden key,
 * where clause and SQL text, with one BulkJob shared with handlers. reset clears file name and
 * format, run-now flag and name, resets the submit marker to "false" and installs a new BulkJob,
 * without calling the parent's reset. The other fields keep their last bound values, and setName
 * composes the display name from description and a job id.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKuserexportForm extends BaseItemForm {
    
    /**
     * Starts as an empty string, but reset sets it to null, so code reading it after reset must
     * handle null.
     */
    private String filename="" ; 
    private String fileformat=null;  
    private boolean runimmediately;
    
    private String isSubmit="false";
    
    private BulkJob myjob;
    
    /**
     * Job record numbers default to 0 and are not cleared by reset.
     */
    private long sequence;
    private long tkbatfunction;
    /**
     * Times are stored as raw strings with no parsing here.
     */
    private String scheduleddatetime;
    private String  submitdatetime;
    private long tkbatrecurrence;
    
    private String recurrencejobend;
    private String fkdevice;
    private String fkmgcp;
    private String fknumplan;
    private String fkenduser;
    private String enduser;
    private String description;
    private long tkbatjobStatus;
    private String hiddenkey;
    private String strwhere;
    private String sqlfindlist;
    private String name;
    
    /**
     * Unlike the other item forms, this reset also puts isSubmit back to "false"; description,
     * strwhere, hiddenkey and the job record fields are left as they were.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        filename = null;
        fileformat = null;
        this.myjob = new BulkJob();
        
        this.runimmediately = false;
        this.isSubmit="false";
        
        this.name=null;
    }
    
    public String getFilename() {
        return this.filename;
    }
    
    public void setFilename(String _input) {
        this.filename = _input;
    }
    
    
    public String getFileformat() {
        return this.fileformat;
    }
    
    public void setFileformat(String _input) {
        this.fileformat = _input;
    }
    
    
    
    /**
     * Fixed table name for the job record.
     */
    public String getPrimaryTable() {
        return ("batjob");
    }
    
    /**
     * Returns null, not an empty list.
     */
    public List getIgnoreList() {
        return (null);
    }
    
    
    
    /**
     * get-prefixed boolean getter; JavaBeans accepts get or is for a primitive boolean.
     */
    public boolean getRunimmediately() {
        
        return this.runimmediately;
    }
    
    public void setRunimmediately(boolean _input) {
        this.runimmediately = _input;
    }
    
    public String getHiddenkey() {
        return (this.hiddenkey);
    }
    
    public void setHiddenkey(String _input) {
        this.hiddenkey = _input;
    }
    
    public long getSequence() {
        return this.sequence;
    }
    
    public void setSequence(long _input) {
        this.sequence = _input;
    }
    
    public long getTkbatfunction() {
        return this.tkbatfunction;
    }
    
    public void setTkbatfunction(long _input) {
        this.tkbatfunction = _input;
    }
    
    public String getScheduleddatetime() {
        return this.scheduleddatetime;
    }
    
    public void setScheduleddatetime(String _input) {
        this.scheduleddatetime = _input;
    }
    
    public String getSubmitdatetime() {
        return this.submitdatetime;
    }
    
    public void setSubmitdatetime(String _input) {
        this.submitdatetime = _input;
    }
    
    public long getTkbatrecurrence() {
        return this.tkbatrecurrence;
    }
    
    public void setTkbatrecurrence(long _input) {
        this.tkbatrecurrence = _input;
    }
    
    public String getRecurrencejobend() {
        return this.recurrencejobend;
    }
    
    public void setRecurrencejobend(String _input) {
        this.recurrencejobend = _input;
    }
    
    public String getFkdevice() {
        return this.fkdevice;
    }
    
    public void setFkdevice(String _input) {
        this.fkdevice = _input;
    }
    
    public String getFkmgcp() {
        return this.fkmgcp;
    }
    
    public void setFkmgcp(String _input) {
        this.fkmgcp = _input;
    }
    
    public String getFknumplan() {
        return this.fknumplan;
    }
    
    public void setFknumplan(String _input) {
        this.fknumplan = _input;
    }
    
    public String getFkenduser() {
        return this.fkenduser;
    }
    
    public void setFkenduser(String _input) {
        this.fkenduser = _input;
    }
    
    /**
     * enduser is held apart from fkenduser; nothing here keeps the two in step.
     */
    public String getEnduser() {
        return this.enduser;
    }
    
    public void setEnduser(String _input) {
        this.enduser = _input;
    }
    
    public String getDescription() {
        return this.description;
        
    }
    
    public void setDescription(String _input) {
        this.description = _input;
    }
    
    public long getTkbatjobStatus() {
        return this.tkbatjobStatus;
    }
    
    public void setTkbatjobStatus(long _input) {
        this.tkbatjobStatus = _input;
    }
    
    public String getIsSubmit() {
        return this.isSubmit;
    }
    
    public void setIsSubmit(String _input) {
        this.isSubmit = _input;
    }
    
    public String getStrwhere() {
        return this.strwhere;
    }
    
    public void setStrwhere(String _input) {
         this.strwhere= _input;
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
     * Appends the job id to description: "Export users" and "9" give "Export users, Job id : 9".
     * If description is unset the result starts with "null".
     */
    public void setName(String jobId){
        this.name=this.description;
        this.name=this.name+", Job id : "+jobId;
    }
    
    public String getName(){
        return this.name;
    }
}
