/*
 * Holds the file, phone template and description input for validating a bulk phone job, with a
 * BulkJob and two extra string fields. reset clears the file names, template and name and installs
 * a new job. The job label comes from setName, which joins description and a job id.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKphonevalidateForm extends BaseItemForm {

    private String filename = null;

    private String phonetemplatename = null;

    private String description;

    /**
     * A second filename field with its own accessors, separate from filename; reset clears both.
     */
    private String filename1 = null;

    private BulkJob myjob;

    private String hiddenkey;

    private String insertspecificdetails;

    private String name;

    /**
     * description, hiddenkey and insertspecificdetails are not cleared here and keep their
     * previous values on a reused instance.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        filename = null;
        phonetemplatename = null;
        filename1 = null;
        this.name = null;
        myjob = new BulkJob();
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

    /**
     * Always returns the fixed table name "batjob", and getIgnoreList below returns null.
     */
    public String getPrimaryTable() {
        return "batjob";
    }

    public List getIgnoreList() {
        return null;
    }

    public String getFilename1() {
        return filename1;
    }

    public void setFilename1(String filename10) {
        this.filename1 = filename10;
    }

    public String getInsertspecificdetails() {
        return this.insertspecificdetails;
    }

    public void setInsertspecificdetails(String insertspecificdetails1) {
        this.insertspecificdetails = insertspecificdetails1;
    }

    public String getHiddenkey() {
        return hiddenkey;
    }

    public void setHiddenkey(String hiddenkey1) {
        this.hiddenkey = hiddenkey1;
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
     * The parameter is a job id. For example, description "Phones" and jobId "12" give "Phones,
     * Job id : 12". Because reset leaves description alone, a reused form labels the job with the
     * earlier description unless a new one is set first.
     */
    public void setName(String jobId) {
        this.name = this.description;
        this.name = this.name + ", Job id : " + jobId;
    }

    public String getName() {
        return this.name;
    }
}
