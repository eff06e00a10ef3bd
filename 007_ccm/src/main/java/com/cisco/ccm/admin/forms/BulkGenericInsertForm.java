/*
 * Form bean for a bulk insert page. It holds the input file name, template, override flag and
 * override data, a BulkJob, a description, a run-now flag and a function string. Unlike the export
 * and file-format forms, it reports "batjob" as its primary table. setName combines the stored
 * description with a job id, so it must follow setDescription.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class BulkGenericInsertForm extends BaseItemForm {
    private String   filename                  ;
    private String   template                  ;
    private BulkJob  myjob;
    private String   description;
    private boolean  runimmediately;
    private boolean  overrideconfig;
    private String   batfunction;
    private String   overridedata;
    private String   name;


    public BulkGenericInsertForm() {
        super();
    }

    /**
     * Resets every field of this form: strings and name become null, both flags become false, and
     * a new BulkJob replaces the old one.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        this.filename = null;
        this.template = null;
        this.overrideconfig = false;
        myjob = new BulkJob();
        this.description = null;
        this.runimmediately = false;
        this.batfunction = null;
        this.overridedata = null;
        name = null;
    }
    /**
     * Returns the fixed table name "batjob"; getIgnoreList still returns null.
     */
    public String getPrimaryTable() {
        return "batjob";
    }

    public List getIgnoreList() {
        return null;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public BulkJob getMyjob() {
        return this.myjob;
    }

    public void setMyjob(BulkJob myjob) {
        this.myjob = myjob;
    }

    public boolean getOverrideconfig() {
        return this.overrideconfig;
    }

    /**
     * overrideconfig is a primitive boolean, so its default is false and it can never read as
     * null.
     */
    public void setOverrideconfig(boolean overrideconfig) {
        this.overrideconfig = overrideconfig;
    }

    public boolean getRunimmediately() {
        return this.runimmediately;
    }

    public void setRunimmediately(boolean runimmediately) {
        this.runimmediately = runimmediately;
    }


    public String getBatfunction()
    {
        return this.batfunction;
    }

    public void setBatfunction(String batfunction)
    {
        this.batfunction = batfunction;
    }


    public String getOverridedata()
    {
        return this.overridedata;
    }

    public void setOverridedata(String overridedata)
    {
        this.overridedata = overridedata;
    }


    public String getTemplate()
    {
        return this.template;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }
    /**
     * Sets the name to the description followed by the job id.
     * @param jobId
     */
    public void   setName(String jobId)
    {
        // With description "Insert users" and jobId "9" the result is "Insert users, Job id : 9".
        // A null description becomes the text "null" in the result.
        this.name = this.description;
        this.name += ", Job id : " + jobId;
    }
    
    public String getName()
    {
        return this.name;
    }
}
