/*
 * Struts form bean for one report job request, with the primary table batjob. It carries the
 * report file name and format, a run-now flag, a text submit marker, a BulkJob, and the scalar
 * columns of a job row. Before request parameters are copied in, Struts calls reset, which puts
 * the report, run, submit, job and name fields back to fixed values. The other column fields keep
 * whatever they held. setName derives its value from description, so description must be set
 * before it.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 *
 * struts ActionForm for the BulkAssistantReport Action
 */
public class BULKMAAssistantReportForm extends BaseItemForm {
    
    /**
     * Initialized to an empty string, but reset replaces that with null. After a request without
     * this parameter, readers get null, not "".
     */
    private String reportfilename      = "";
    private String reportfileformat    = null;

    /**
     * Cleared by reset because a browser sends nothing for an unchecked box, so without the reset
     * a previous true would survive.
     */
    private boolean runimmediately;
    /**
     * Stored as the string "true" or "false", not a boolean. Each reset returns it to "false".
     */
    private String isSubmit = "false";
    /**
     * Each reset installs a new BulkJob, so it is non-null after reset unless setMyjob is later
     * called with null.
     */
    private BulkJob myjob;

    //data needed for the database
    private long sequence;
    private long tkbatfunction;
    private String scheduleddatetime;
    private String submitdatetime;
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
     * reset the report, job and submit fields
     */
    public void reset(ActionMapping mapping,HttpServletRequest request){
        reportfilename = null;
        reportfileformat = null;
        myjob = new BulkJob();
        runimmediately   = false;
        isSubmit = "false";
        name = null;
    }
    //Setter and Getter methods
    public String getReportfilename() {
        return reportfilename;
    }
    public void setReportfilename(String _input) {
        this.reportfilename = _input;
    }
    public String getReportfileformat() {
        return reportfileformat;
    }
    public void setReportfileformat(String _input) {
        this.reportfileformat = _input;
    }
    
     public String getPrimaryTable(){
            return "batjob";
    }

    /**
     * Gives null instead of an empty list, so callers must check for null before iterating.
     */
    public List getIgnoreList(){
            return null;
    }
    
    public boolean getRunimmediately(){
            return runimmediately;
    }
    public void setRunimmediately(boolean _input){
        runimmediately = _input;
    }

    public String getHiddenkey(){
            return hiddenkey;
    }
    public void setHiddenkey(String _input){
        hiddenkey = _input;
    }
     public long getSequence(){
            return sequence;
    }
    public void setSequence(long _input){
        sequence = _input;
    }

    public long getTkbatfunction(){
            return tkbatfunction;
    }
    public void setTkbatfunction(long _input){
        tkbatfunction = _input;
    }
    public String getScheduleddatetime(){
            return scheduleddatetime;
    }
    public void setScheduleddatetime(String _input){
        scheduleddatetime = _input;
    }
    public String getSubmitdatetime(){
            return submitdatetime;
    }
    public void setSubmitdatetime(String _input){
        submitdatetime = _input;
    }
    public long getTkbatrecurrence(){
            return tkbatrecurrence;
    }
    public void setTkbatrecurrence(long _input){
        tkbatrecurrence = _input;
    }
    public String getRecurrencejobend(){
            return recurrencejobend;
    }
    public void setRecurrencejobend(String _input){
        recurrencejobend = _input;
    }
    public String getFkdevice(){
            return fkdevice;
    }
    public void setFkdevice(String _input){
        fkdevice = _input;
    }
    public String getFkmgcp(){
            return fkmgcp;
    }
    public void setFkmgcp(String _input){
        fkmgcp = _input;
    }
    public String getFknumplan(){
            return fknumplan;
    }
    public void setFknumplan(String _input){
        fknumplan = _input;
    }
    public String getFkenduser(){
            return fkenduser;
    }
    public void setFkenduser(String _input){
        fkenduser = _input;
    }
    public String getEnduser(){
            return enduser;
    }
    public void setEnduser(String _input){
        enduser = _input;
    }
    public String getDescription(){
            return description;
    }
    public void setDescription(String _input){
        description = _input;
    }
    public long getTkbatjobStatus(){
            return tkbatjobStatus;
    }
    public void setTkbatjobStatus(long _input){
        tkbatjobStatus = _input;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String _input) {
        isSubmit = _input;
    }

    public String getStrwhere() {
        return strwhere;
    }

    public void setStrwhere(String _input) {
        strwhere = _input;
    }

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob bulkJob) {
        this.myjob = bulkJob;
    }

    public String getSqlfindlist() {
        return sqlfindlist;
    }

    public void setSqlfindlist(String sqlfindlist) {
        this.sqlfindlist = sqlfindlist;
    }

    /**
     * The argument is not kept as given. The name is set to description followed by ", Job id : "
     * and the argument. Description "Weekly" with argument "15" yields "Weekly, Job id : 15". With
     * description still null, string concatenation yields "null, Job id : 15".
     */
    public void setName(String name) {
        this.name = description;
        this.name +=", Job id : "+name;
    }

    public String getName() {
        return name;
    }
}
