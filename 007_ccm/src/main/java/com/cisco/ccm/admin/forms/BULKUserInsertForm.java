/*
 * Holds a bulk job form for Struts, tied to batjob: the uploaded file and template names, two
 * boolean flags, an input data key, scheduling fields (submit and scheduled times, recurrence,
 * recurrence end), a status, several key strings, a description, a hidden key, the BulkJob being
 * assembled and a display name. reset clears only the file name, template name, flags, job and
 * name, so schedule, status, key and description values carry over between submissions. setName
 * reads description, which must therefore be set before it.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKUserInsertForm extends BaseItemForm {
    private String filename = null;
    private String usertemplatename = null;
    private boolean runimmediately;
    private BulkJob myjob;
    private boolean filecreatedwithexportusers;
    private String pkidinputdata;
    /**
     * sequence, the two tk values and the status are primitive longs, so when never set they read
     * 0, not null.
     */
    private long sequence;
    private long tkbatfunction;//corresponds to Update, Insert etc
    private String scheduleddatetime;
    private String submitdatetime;
    private long tkbatrecurrence;//corresponds to daily, weekly etc.
    private String recurrencejobend;
    /**
     * These key strings have no defaults and are never touched by reset; they stay null until a
     * setter supplies a value.
     */
    private String fkdevice;
    private String fkmgcp;
    private String fknumplan;
    private String fkenduser;
    private String enduser;
	private String description;
	private long tkbatjobStatus;
	private String hiddenkey;
	private String name;

    /**
     * Sets both checkbox-backed booleans to false before request population so an untouched box
     * reads false. A new BulkJob replaces the old one so each submission starts with an empty job.
     */
    @Override
	public void reset(ActionMapping mapping, HttpServletRequest request){
        this.filename=null;
        this.usertemplatename=null;
        this.runimmediately=false;
        this.myjob = new BulkJob();
        this.filecreatedwithexportusers=false;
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
     * @return Returns the filecreatedwithexportusers.
     */
    public boolean getFilecreatedwithexportusers() {
		return filecreatedwithexportusers;
	}
    /**
     * @param _input The filecreatedwithexportusers to set.
     */
    public void setFilecreatedwithexportusers(boolean _input) {
		this.filecreatedwithexportusers = _input;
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

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob job) {
        myjob = job;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long _input) {
        this.sequence = _input;
    }

    public long getTkbatfunction() {
        return tkbatfunction;
    }

    public void setTkbatfunction(long _input) {
        this.tkbatfunction = _input;
    }

    public String getScheduleddatetime() {
        return scheduleddatetime;
    }

    public void setScheduleddatetime(String _input) {
        this.scheduleddatetime = _input;
    }

    public String getSubmitdatetime() {
        return submitdatetime;
    }

    public void setSubmitdatetime(String _input) {
        this.submitdatetime = _input;
    }

    public long getTkbatrecurrence() {
        return tkbatrecurrence;
    }

    public void setTkbatrecurrence(long _input) {
        this.tkbatrecurrence = _input;
    }

    public String getRecurrencejobend() {
        return recurrencejobend;
    }

    public void setRecurrencejobend(String _input) {
        this.recurrencejobend = _input;
    }

    public String getFkdevice() {
        return fkdevice;
    }

    public void setFkdevice(String _input) {
        this.fkdevice = _input;
    }

    public String getFkmgcp() {
        return fkmgcp;
    }

    public void setFkmgcp(String _input) {
        this.fkmgcp = _input;
    }

    public String getFknumplan() {
        return fknumplan;
    }

    public void setFknumplan(String _input) {
        this.fknumplan = _input;
    }

    public String getFkenduser() {
        return fkenduser;
    }

    public void setFkenduser(String _input) {
        this.fkenduser = _input;
    }

    public String getEnduser() {
        return enduser;
    }

    public void setEnduser(String _input) {
        this.enduser = _input;
    }

	public String getDescription() {
		return description;
	}

	public void setDescription(String _input) {
		this.description = _input;
	}

	public String getHiddenkey() {
		return hiddenkey;
	}

	public void setHiddenkey(String _input) {
		this.hiddenkey = _input;
	}

	public long getTkbatjobStatus() {
		return tkbatjobStatus;
	}

	public void setTkbatjobStatus(long _input) {
		this.tkbatjobStatus = _input;
	}

	/**
	 * Names batjob as the primary table, the same value the other job forms in this document
	 * return.
	 */
	@Override
	public String getPrimaryTable(){
        return "batjob";
    }

    @Override
    public List getIgnoreList(){
        return null;
    }

    /**
     * Joins the description current at call time with ", Job id : " and jobId. "New hires" with
     * "88" gives "New hires, Job id : 88", and if description is still null the name starts with
     * "null".
     */
    public void setName(String jobId) {
        this.name = this.description;
        this.name = this.name + ", Job id : " + jobId;
    }
    public String getName() {
        return name;
    }
}
