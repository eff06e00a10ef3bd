/*
 * Holds the form state for choosing a CSV file and a file format for a bulk phone-user add,
 * together with job scheduling and reference fields and a BulkJob. reset starts each request with
 * a new BulkJob and clears the file choices and name. setName builds the job label from
 * description and a job id, so description has to be set before setName is called.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class BULKphoneusersaddfileformatForm extends BaseItemForm {

    private String selectthecsvfile = null;

    private String selecfileformat = null;

    private BulkJob myjob;

    /**
     * Clears only the two file choices, the job and the name. The scheduling fields, description
     * and hiddenkey keep their earlier values.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        selectthecsvfile = null;
        selecfileformat = null;
        myjob = new BulkJob();
        this.name = null;
    }

    public String getSelectthecsvfile() {
        return this.selectthecsvfile;
    }

    public void setSelectthecsvfile(String selectthecsvfile1) {
        this.selectthecsvfile = selectthecsvfile1;
    }

    public String getSelecfileformat() {
        return this.selecfileformat;
    }

    public void setSelecfileformat(String selecfileformat1) {
        this.selecfileformat = selecfileformat1;
    }

    /**
     * The long fields default to 0 and the String fields to null, and reset does not change them.
     */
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

    public long getSequence() {
        return this.sequence;
    }

    public void setSequence(long sequence1) {
        this.sequence = sequence1;
    }

    public long getTkbatfunction() {
        return this.tkbatfunction;
    }

    public void setTkbatfunction(long tkbatfunction1) {
        this.tkbatfunction = tkbatfunction1;
    }

    public String getScheduleddatetime() {
        return this.scheduleddatetime;
    }

    public void setScheduleddatetime(String scheduleddatetime1) {
        this.scheduleddatetime = scheduleddatetime1;
    }

    public String getSubmitdatetime() {
        return this.submitdatetime;
    }

    public void setSubmitdatetime(String submitdatetime1) {
        this.submitdatetime = submitdatetime1;
    }

    public long getTkbatrecurrence() {
        return this.tkbatrecurrence;
    }

    public void setTkbatrecurrence(long tkbatrecurrence1) {
        this.tkbatrecurrence = tkbatrecurrence1;
    }

    public String getRecurrencejobend() {
        return this.recurrencejobend;
    }

    public void setRecurrencejobend(String recurrencejobend1) {
        this.recurrencejobend = recurrencejobend1;
    }

    public String getFkdevice() {
        return this.fkdevice;
    }

    public void setFkdevice(String fkdevice1) {
        this.fkdevice = fkdevice1;
    }

    public String getFkmgcp() {
        return this.fkmgcp;
    }

    public void setFkmgcp(String fkmgcp1) {
        this.fkmgcp = fkmgcp1;
    }

    public String getFknumplan() {
        return this.fknumplan;
    }

    public void setFknumplan(String fknumplan1) {
        this.fknumplan = fknumplan1;
    }

    public String getFkenduser() {
        return this.fkenduser;
    }

    public void setFkenduser(String fkenduser1) {
        this.fkenduser = fkenduser1;
    }

    public String getEnduser() {
        return this.enduser;
    }

    public void setEnduser(String enduser1) {
        this.enduser = enduser1;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description1) {
        this.description = description1;
    }

    public String getHiddenkey() {
        return hiddenkey;
    }

    public void setHiddenkey(String hiddenkey1) {
        this.hiddenkey = hiddenkey1;
    }

    public long getTkbatjobStatus() {
        return this.tkbatjobStatus;
    }

    public void setTkbatjobStatus(long tkbatjobStatus1) {
        this.tkbatjobStatus = tkbatjobStatus1;
    }

    /**
     * Always returns the fixed table name "batjob".
     */
    public String getPrimaryTable() {
        return "batjob";
    }

    /**
     * Returns null, not an empty list, so callers must handle null.
     */
    public List getIgnoreList() {
        return null;
    }

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob myjob1) {
        this.myjob = myjob1;
    }

    private String name;

    /**
     * Not a plain setter: the argument is a job id, and the stored name is built from the current
     * description. For example, description "Add users" and jobId "42" give "Add users, Job id :
     * 42". If description is null, the result is "null, Job id : 42".
     */
    public void setName(String jobId) {
        this.name = this.description;
        this.name = this.name + ", Job id : " + jobId;
    }

    public String getName() {
        return this.name;
    }
}
