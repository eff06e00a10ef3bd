/*
 * Directory number form extended with the settings of a bulk line update job. These are the query
 * the job runs, the query shown to the user, a description, a reset choice kept as both int and
 * string, a run-now flag and an unassigned-DN flag. reset clears these job fields and then
 * delegates to the parent reset.
 */
package com.cisco.ccm.admin.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKLineUpdatesForm extends DirectoryNumberForm {

	private String data;

	/* Query that bulk job runs with */
	private String dbQuery;

	/* Query that is displayed to the user */
	private String displayQuery;

	/* Job comments/description */
	private String jobDescription;

	private String resetStr;

	/* run job immediately or for later? */
	private boolean runimmediately;

	/* restart the phones ? */
	private int resetrestart;

	/* flag to indicate whether we include only unassigned DNs or not */
	private boolean unassignedDN;

	private String name;
	

	public void reset(ActionMapping mapping, HttpServletRequest request) {
		data = "";
		displayQuery = "";
		dbQuery = "";
		resetStr = "";
		jobDescription = "";
		runimmediately = false;
		resetrestart  = 0;
		name = null;
		// The subclass fields are cleared first, then the parent reset clears its own state.
		super.reset(mapping, request);
	}

	public String getData() {
		return data;
	}

	public void setData(String value) {
		data = value;
	}

	public String getDbQuery() {
		return dbQuery;
	}
	public String getDisplayQuery() {
		return displayQuery;
	}

	public void setDbQuery(String value) {
		dbQuery = value;
	}

	public void setDisplayQuery(String value) {
		displayQuery = value;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public boolean getRunimmediately() {
		return runimmediately;
	}

	public void setJobDescription(String value) {
		jobDescription = value;
	}

	public void setRunimmediately(boolean flag) {
		runimmediately = flag;
	}

	public int getResetrestart(){
		return resetrestart;
	}

	public void setResetrestart(int restart){
		resetrestart = restart;
	}

	public String getResetStr() {
		return resetStr;
	}

	public void setResetStr(String value) {
		resetStr = value;
	}
	
	public boolean getUnassignedDN() {
		return unassignedDN;
	}

	public void setUnassignedDN(boolean unassignedDN) {
		this.unassignedDN = unassignedDN;
	}
	
	/**
	 * The name comes from jobDescription, not from the argument alone. Description "Update" and id
	 * "7" give "Update, Job id : 7". A null description gives "null, Job id : 7", so set the
	 * description before calling this.
	 */
	public void setName(String name) {
		this.name = jobDescription;
		this.name += ", Job id : "+name;
	}

	public String getName() {
		return name;
	}
}
