/*
 * Form bean for a bulk intercom update. It adds query text, data, a job description, reset text, a
 * run-now flag and a reset-restart number to the intercom directory number form.
 */
package com.cisco.ccm.admin.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class BulkIntercomUpdateForm extends IntercomDirectoryNumberForm {


	private String data;
	private String displayQuery;
	private String dbQuery;
	private String jobDescription;
	private String resetStr;
	private boolean runimmediately;
	private int resetrestart;
	private String name;

	
	/**
	 * Resets all properties to their default values.
	 * @param mapping The mapping used to select this instance.
	 * @param request The servlet request we are processing.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Sets this class's strings to empty rather than null, resetrestart to 0 and name to null.
		// It then calls super.reset so the inherited intercom fields are restored as well.
		this.data = "";
		this.displayQuery = "";
		this.dbQuery = "";
		this.resetStr = "";
		this.jobDescription = "";
		this.runimmediately = false;
		this.resetrestart	= 0;
		this.name = null;
		super.reset(mapping, request);
	}

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}

	public String getDbQuery() {
		return dbQuery;
	}
	public void setDbQuery(String dbQuery) {
		this.dbQuery = dbQuery;
	}

	public String getDisplayQuery() {
		return this.displayQuery;
	}
	public void setDisplayQuery(String displayQuery) {
		this.displayQuery = displayQuery;
	}

	public String getJobDescription() {
		return this.jobDescription;
	}
	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}


	/**
	 * Kept as an int here, whereas the phone migration form keeps resetrestart as a String.
	 */
	public int getResetrestart()
	{
		return this.resetrestart;

	}

	public void setResetrestart(int resetrestart)
	{
		this.resetrestart = resetrestart;

	}

	public String getResetStr()
	{
		return this.resetStr;

	}

	public void setResetStr(String resetStr)
	{
		this.resetStr = resetStr;

	}

	public boolean getRunimmediately() {
		return this.runimmediately;
	}
	public void setRunimmediately(boolean runimmediately) {
		this.runimmediately = runimmediately;
	}
	
	/**
	 * Sets the name to the job description followed by the job id.
	 * @param jobId
	 */
	public void   setName(String jobId)
	{
		// Builds the name from jobDescription, not from a separate description field. After reset,
		// jobDescription is empty, so jobId "7" gives ", Job id : 7".
		this.name = this.jobDescription;
		this.name += ", Job id : " + jobId;
	}
	/**
	 * 
	 * @return name
	 */
    public String getName()
    {
        return this.name;
    }
}
