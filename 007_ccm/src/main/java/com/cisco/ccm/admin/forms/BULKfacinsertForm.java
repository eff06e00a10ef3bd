/*
 * Holds the request data for a Struts form that sets up a bulk job against the batjob table:
 * uploaded file name, description, run-immediately flag, override flag, hidden key, pkid input
 * data and a BulkJob reference. Call setDescription before setName, because setName copies
 * whatever description holds at that moment.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKfacinsertForm extends BaseItemForm
{
	private String filename = null;
  	private BulkJob myjob;
	private String description;
	private boolean runimmediately;
	private String hiddenkey;
	private String pkidinputdata;
	private boolean overrideconfig;
	private String name ;
	
	public BULKfacinsertForm()
    {
        super();
    }

    /**
     * Clears only filename, description, runimmediately and name. hiddenkey, pkidinputdata,
     * overrideconfig and myjob keep their earlier values across a reset.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        filename = null;
        description = null;
    	runimmediately = false;
		name = null;
    }
    
	
    
    public boolean isOverrideconfig() {
		return overrideconfig;
	}

	public void setOverrideconfig(boolean overrideconfig) {
		this.overrideconfig = overrideconfig;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public BulkJob getMyjob() {
		return myjob;
	}

	public void setMyjob(BulkJob myjob) {
		this.myjob = myjob;
	}

	
	public String getHiddenkey() {
		return hiddenkey;
	}

	public void setHiddenkey(String hiddenkey) {
		this.hiddenkey = hiddenkey;
	}

	public String getPrimaryTable() {
		return "batjob";
	}

	public List getIgnoreList() {
		return null;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public boolean getRunimmediately() {
		return runimmediately;
	}
	public void setRunimmediately(boolean runimmediately) {
		this.runimmediately = runimmediately;
	}
	public String getPkidinputdata() {
		return pkidinputdata;
	}
	public void setPkidinputdata(String pkidinputdata) {
		this.pkidinputdata = pkidinputdata;
	}
	/**
	 * The argument is a job id, not a name. With description "Add FAC" and jobID "17" the result
	 * is "Add FAC, Job id : 17"; a null description gives "null, Job id : 17".
	 */
	public void setName(String jobID) {
		this.name = this.description;
		this.name+=", Job id : "+jobID;		
	}
	public String getName() {
		return this.name;
	}	
}
