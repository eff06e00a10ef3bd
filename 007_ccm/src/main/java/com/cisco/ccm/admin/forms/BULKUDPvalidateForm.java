/*
 * Holds a bulk validation job form for Struts, tied to the batjob table: two file names, a
 * template name, a description, a hidden key, extra details and the BulkJob being assembled. reset
 * gives each submission a new BulkJob. setName combines the description with a job id, so the
 * description has to be set first.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKUDPvalidateForm extends BaseItemForm {
    private String filename = null;
    private String udptemplatename = null;
    private String description;
    private String filename1 = null;
    private BulkJob myjob;
    private String insertspecificdetails;
    private String hiddenkey;
    private String name;   


    /**
     * Clears both file names, the template name and the name, and replaces myjob with a new
     * BulkJob so no job from an earlier request is reused. description, hiddenkey and
     * insertspecificdetails keep whatever values they had.
     */
    @Override
	public void reset(ActionMapping mapping, HttpServletRequest request){
        filename=null;
        udptemplatename=null;
        filename1=null;
        myjob = new BulkJob();
        name = null;
    }

    @Override
    public String getPrimaryTable(){
        return "batjob";
    }

    @Override
    public List getIgnoreList(){
        return null;
    }

    //getters and setters

    public String getFilename() {
        return filename;
    }

    public void setFilename(String _input) {
        this.filename = _input;
    }

    public String getUdptemplatename() {
        return udptemplatename;
    }

    public void setUdptemplatename(String _input) {
        this.udptemplatename = _input;
    }

    public String getFilename1() {
        return filename1;
    }

    public void setFilename1(String _input) {
        this.filename1 = _input;
    }

    public String getInsertspecificdetails() {
        return insertspecificdetails;
    }

    public void setInsertspecificdetails(String _input) {
        this.insertspecificdetails = _input;
    }
    /**
     * @return Returns the hiddenkey.
     */
    public String getHiddenkey() {
		return hiddenkey;
	}
    /**
     * @param _input The hiddenkey to set.
     */
    public void setHiddenkey(String _input) {
		this.hiddenkey = _input;
	}

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob job) {
        myjob = job;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    /**
     * Concatenates the current description, the text ", Job id : " and jobId. "Validate file" with
     * "7" gives "Validate file, Job id : 7". Changing the description later does not update the
     * name.
     */
    public void setName(String jobId) {
        this.name = this.description;
        this.name = this.name + ", Job id : " + jobId;
    }
    public String getName() {
        return name;
    }
}
