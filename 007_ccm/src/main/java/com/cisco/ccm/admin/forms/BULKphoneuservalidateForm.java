/*
 * Holds the file, phone template, run-immediately and description input for validating a bulk
 * phone-user job, plus a BulkJob. reset clears the inputs, replaces the job and sets
 * runimmediately to the text "false". The name is built only by setName, from description and a
 * job id.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKphoneuservalidateForm extends BaseItemForm {

    private String filename = null;

    private String phonetemplatename = null;

    /**
     * A string flag; reset sets it to "false", while its initial value before any reset is null.
     */
    private String runimmediately = null;

    private String description = null;

    private String name;

    private BulkJob myjob;

    /**
     * Unlike its sibling forms, this reset also clears description, so setName after a reset and
     * before a new description yields a name starting with "null".
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        filename = null;
        phonetemplatename = null;
        description = null;
        runimmediately = "false";
        myjob = new BulkJob();
        this.name = null;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename1) {
        this.filename = filename1;
    }

    public String getPhonetemplatename() {
        return phonetemplatename;
    }

    public void setPhonetemplatename(String phonetemplatename1) {
        this.phonetemplatename = phonetemplatename1;
    }

    public String getRunimmediately() {
        return this.runimmediately;
    }

    public void setRunimmediately(String runimmediately1) {
        this.runimmediately = runimmediately1;
    }

    public String getPrimaryTable() {
        return "batjob";
    }

    public List getIgnoreList() {
        return null;
    }

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob myjob0) {
        this.myjob = myjob0;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description0) {
        this.description = description0;
    }

    /**
     * The argument is a job id, not a name. For example, description "Validate" with jobId "7"
     * gives "Validate, Job id : 7".
     */
    public void setName(String jobId) {
        this.name = this.description;
        this.name = this.name + ", Job id : " + jobId;
    }

    public String getName() {
        return this.name;
    }

}
