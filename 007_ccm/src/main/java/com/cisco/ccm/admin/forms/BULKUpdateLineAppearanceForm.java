/*
 * Holds a bulk job form for Struts, tied to batjob: a file name, description, run-immediately
 * flag, hidden key, input data key, two further boolean options and the BulkJob under
 * construction. reset clears the booleans so unticked boxes read false. setName builds the job's
 * name from the description and a job id.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKUpdateLineAppearanceForm extends BaseItemForm {
    private String filename = null;
    private String description;
    private boolean runimmediately;
    private String hiddenkey;
    private BulkJob myjob;
    private String pkidinputdata;
    private boolean iscupsonly;
    private boolean isdelete;
    private String name;

    /**
     * Runs before Struts copies request parameters in. All three flags go to false, because a
     * checkbox that is not ticked sends nothing and would otherwise keep an earlier true. myjob
     * becomes a new BulkJob, and filename and name are cleared. description, hiddenkey and
     * pkidinputdata keep their values.
     */
    @Override
	public void reset(ActionMapping mapping, HttpServletRequest request){
        this.filename=null;
        this.myjob = new BulkJob();
        this.runimmediately=false;
        this.iscupsonly=false;
        this.isdelete=false;
        this.name = null;
    }

    //setter and getters

    public String getFilename() {
        return filename;
    }

    public void setFilename(String _input) {
        this.filename = _input;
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
    public boolean getIscupsonly() {
		return iscupsonly;
	}
    /**
     * @param _input The iscupsonly to set.
     */
    public void setIscupsonly(boolean _input) {
		this.iscupsonly = _input;
	}
    public boolean getIsdelete() {
		return isdelete;
	}
    /**
     * @param _input The isdelete to set.
     */
    public void setIsdelete(boolean _input) {
		this.isdelete = _input;
	}

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob job) {
        myjob = job;
    }

    @Override
    public String getPrimaryTable(){
        return "batjob";
    }

    @Override
    public List getIgnoreList(){
        return null;
    }

    /**
     * Must follow setDescription, since it reads description at call time, and a later description
     * change does not update name. Example: "Move lines" with jobId "15" gives "Move lines, Job id
     * : 15".
     */
    public void setName(String jobId) {
        this.name = this.description;
        this.name = this.name + ", Job id : " + jobId;
    }
    public String getName() {
        return name;
    }

}
