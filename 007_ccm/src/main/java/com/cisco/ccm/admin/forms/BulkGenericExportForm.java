/*
 * Struts form bean for a bulk export page. It keeps the output file name and format, a BulkJob,
 * the description and run-now flag, and the query inputs (pkid data, where clause, find-list SQL),
 * along with a submit flag and a function string. reset clears the job and file settings before
 * each request fills the form. setName derives the display name from the description.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

//BulkGenericExportForm is used to export file from a sql query or condition
public class BulkGenericExportForm extends BaseItemForm {
    private String   filename     = null;
    private String   fileformat   = null;
    private BulkJob  myjob;
    private String   description;
    private boolean  runimmediately;
    private String   hiddenkey;
    private String   pkidinputdata;
    private String   strwhere;
    /**
     * A string, not a boolean, that defaults to "false". Like hiddenkey, pkidinputdata, strwhere
     * and sqlfindlist, it is not cleared by reset.
     */
    private String   isSubmit      = "false";
    private String   sqlfindlist;
    private String   batfunction = null;
    private String   name;


    public BulkGenericExportForm() {
        super();
    }

    /**
     * Gives the form a new BulkJob, nulls the file, description, function and name fields, and
     * sets runimmediately to false.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        this.filename = null;
        this.fileformat = null;
        myjob = new BulkJob();
        this.description = null;
        this.runimmediately = false;
        this.batfunction = null;
        this.name = null;

    }

    /**
     * The form gives no primary table and no ignore list; both methods return null.
     */
    public String getPrimaryTable() {
        return null;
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

    public String getFileformat() {
        return this.fileformat;
    }

    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getHiddenkey() {
        return this.hiddenkey;
    }

    public void setHiddenkey(String hiddenkey) {
        this.hiddenkey = hiddenkey;
    }

    public String getIsSubmit() {
        return this.isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public BulkJob getMyjob() {
        return this.myjob;
    }

    public void setMyjob(BulkJob myjob) {
        this.myjob = myjob;
    }


    public String getPkidinputdata() {
        return this.pkidinputdata;
    }

    public void setPkidinputdata(String pkidinputdata) {
        this.pkidinputdata = pkidinputdata;
    }

    public boolean getRunimmediately() {
        return this.runimmediately;
    }

    public void setRunimmediately(boolean runimmediately) {
        this.runimmediately = runimmediately;
    }

    public String getSqlfindlist() {
        return sqlfindlist;
    }

    public void setSqlfindlist(String sqlfindlist) {
        this.sqlfindlist = sqlfindlist;
    }

    public String getStrwhere() {
        return strwhere;
    }

    public void setStrwhere(String strwhere) {
        this.strwhere = strwhere;
    }

    public String getBatfunction(){
        return this.batfunction;
    }

    public void setBatfunction(String batfunction){
        this.batfunction = batfunction;
    }

    /**
     * Set name
     */
    public void   setName(String jobId)
    {
        // The jobId argument only supplies the suffix: name is the description plus ", Job id : "
        // and the id. For example, "Export lines" and "5" give "Export lines, Job id : 5", so the
        // description must be set first.
        this.name = this.description;
        this.name += ", Job id : " + jobId;
    }

    /**
     * get name
     */
    public String getName()
    {
        return this.name;
    }
}
