/*
 * Extends the generic bulk find-list form with the fields of a bulk job: a custom file list, a
 * description, a run-immediately flag, a submit marker and a BulkJob. It names enduser as its
 * primary table. getName keeps no separate name; it copies the description each time it is called.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKUserResetPwdPinCustomFindListForm extends BulkGenericFindListForm {
    private String customfilelist = null;
    private String description;
    private boolean runimmediately;
    private BulkJob myjob;
    /**
     * The submit marker is stored as text, "false" by default, and reset restores that same text.
     */
    private String issubmit = "false";
    private String name = null;
	
    /**
     * Does not clear name, but getName overwrites it from description on every call, so it never
     * shows a stale value.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request){
        this.customfilelist=null;
        this.runimmediately=false;
        this.description=null;
        this.myjob = new BulkJob();
        this.issubmit = "false";
    }

    //setter and getters

    public String getCustomfilelist() {
        return customfilelist;
    }

    public void setCustomfilelist(String customfilelist) {
        this.customfilelist = customfilelist;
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

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob job) {
        myjob = job;
    }
    /**
     * @return Returns the issubmit.
     */
    public String getIssubmit() {
		return issubmit;
	}
    /**
     * @param _input The issubmit to set.
     */
    public void setIssubmit(String _input) {
		this.issubmit = _input;
	}

	@Override
	public String getPrimaryTable() {
		return "enduser";
	}

	/**
	 * Returns the description as the name; when description is null, for example right after
	 * reset, the name is null too.
	 */
	@Override
	public String getName() {
		this.name = this.description;
		return this.name;
	}    
}
