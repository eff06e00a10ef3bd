/*
 * Holds a bulk job form for Struts, tied to batjob: file and template names, a password, a
 * description, a run-immediately flag, a hidden key, an input data key, the BulkJob being built
 * and a display name. setName combines the description with a job id, so the description must be
 * set first.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKUserUpdateForm extends BaseItemForm {
    private String filename = null;
    private String usertemplatename = null;
    private String password = null;
    private BulkJob myjob;
    private String description;
    private boolean runimmediately;
    private String hiddenkey;
    private String pkidinputdata;
    private String name;

    /**
     * Clears the file name, template name, password and name, sets the flag to false and starts a
     * new BulkJob. description, hiddenkey and pkidinputdata keep their values across the reset.
     */
    @Override
	public void reset(ActionMapping mapping, HttpServletRequest request){
        this.filename=null;
        this.usertemplatename=null;
        this.password=null;
        this.myjob = new BulkJob();
        this.runimmediately=false;
        this.name = null;
    }

    //setter and getters

    public String getFilename() {
        return filename;
    }

    public void setFilename(String _input) {
        this.filename = _input;
    }

    public String getUsertemplatename() {
        return usertemplatename;
    }

    public void setUsertemplatename(String _input) {
        this.usertemplatename = _input;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String _input) {
        this.password = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    /**
     * @return Returns the runimmediately.
     */
    public boolean getRunimmediately() {
		return runimmediately;
	}
    /**
     * @param _input The runimmediately to set.
     */
    public void setRunimmediately(boolean _input) {
		this.runimmediately = _input;
	}
    /**
     * @return Returns the pkidinputdata.
     */
    public String getPkidinputdata() {
		return pkidinputdata;
	}
    /**
     * @param _input The pkidinputdata to set.
     */
    public void setPkidinputdata(String _input) {
		this.pkidinputdata = _input;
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

    @Override
    public String getPrimaryTable(){
        return "batjob";
    }

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob job) {
        myjob = job;
    }
    
    @Override
    public List getIgnoreList(){
        return null;
    }

    /**
     * Reads description at call time. "Dept move" with jobId "3" gives "Dept move, Job id : 3",
     * and a null description gives "null, Job id : 3".
     */
    public void setName(String jobId) {
        this.name = this.description;
        this.name = this.name + ", Job id : " + jobId;
    }
    public String getName() {
        return name;
    }

}
