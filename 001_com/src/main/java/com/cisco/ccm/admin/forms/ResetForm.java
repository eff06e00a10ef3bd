/*
 * Holds the values a reset page works with: the record's pkid and table id, a description, the
 * chosen and supported reset types, and a flag string for calls from the user pages. It extends no
 * form class. reset restores the starting value of every field except supportedResetType, which
 * keeps its last value.
 */
package com.cisco.ccm.admin.forms;

/**
 * For Reset FindList struts.
 * 
 */
public final class ResetForm {

    private String pkid = null;
    private String description = "";
    private String tableid = null;
    private String resetType = null;
    private String supportedResetType = null;
    /**
     * This flag is held as text and is "false" at start and after reset.
     */
    private String calledFromCcmUser = "false";

    public void reset() {
        pkid = null;
        description = "";
        tableid = null;
        resetType = null;
        calledFromCcmUser = "false";
    }

    public String getPkid() {
        return pkid;
    }
    public void setPkid(String _input) {
        pkid = _input;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String _input) {
        description = _input;
    }
    public String getTableid() {
        return tableid;
    }
    public void setTableid(String _input) {
        tableid = _input;
    }
    public String getResetType() {
        return resetType;
    }
    public void setResetType(String _input) {
        resetType = _input;
    }
    public String getSupportedResetType() {
		return supportedResetType;
	}

	public void setSupportedResetType(String _input) {
		this.supportedResetType = _input;
	}

	public String getCalledFromCcmUser() {
		return calledFromCcmUser;
	}

	public void setCalledFromCcmUser(String calledFromCcmUser) {
		this.calledFromCcmUser = calledFromCcmUser;
	}
}
