/*
 * Form bean for a bulk user delete chosen through a find list, extending BulkGenericFindListForm
 * with batch job record fields (sequence, function, schedule and submit times, recurrence, end of
 * recurrence, status and four fk strings), a description, run-now flag, submit marker and SQL
 * text. Handlers share one BulkJob through getMyjob/setMyjob; reset runs the parent's reset and
 * then puts in a fresh job. None of the job record fields are cleared by this class's reset.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKuserdeleteFindListForm extends BulkGenericFindListForm {     
    
    private boolean runimmediately;
    
    private BulkJob myjob;
    
    /**
     * Numeric job record fields start at 0 and keep their last value across reset.
     */
    private long sequence;
    private long tkbatfunction;
    /**
     * Times are carried as plain strings; no parsing or format check happens in this class.
     */
    private String scheduleddatetime;
    private String  submitdatetime;
    private long tkbatrecurrence;
    private long tkbatjobStatus;
    private String recurrencejobend;
    private String fkdevice;
    private String fkmgcp;
    private String fknumplan;
    private String fkenduser;
    private String description;    
    /**
     * Submit state as text, default "false", not restored by reset.
     */
    private String issubmit = "false";
    private String sqlstring;
    private String sqlfindlist;
    private String name = null;
    
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Parent reset first, then a new BulkJob so each request starts with an empty job.
        super.reset(mapping, request);
        this.myjob = new BulkJob();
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
    
    
    public long getTkbatjobStatus() {
        return this.tkbatjobStatus;
    }
    
    public void setTkbatjobStatus(long _input) {
        this.tkbatjobStatus = _input;
    }
    
    /**
     * is-getter for a primitive boolean, as the JavaBeans rules allow.
     */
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
    
    public void setMyjob(BulkJob myjob) {
        this.myjob = myjob;
    }
    
    public String getSqlfindlist() {
        return sqlfindlist;
    }
    
    public void setSqlfindlist(String sqlfindlist) {
        this.sqlfindlist = sqlfindlist;
    }
    
    /**
     * Sets name from description on every read, so "Delete test users" comes back as the name;
     * there is no setter for name.
     */
    public String getName() {
       this.name=this.description;
        return this.name;
    }
    
}
