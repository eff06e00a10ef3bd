package com.cisco.ccm.admin.beans;

/**
 * Intermediate IPMA line form
 */

public final class UserIpmaLineAssociationMatrix{
	
	/**
	 * Constant key shared by callers; the fields below keep no link to it.
	 */
	public static final String DEFAULTS = "ipmalineinfo";
	//directory number of ipma line
    private String asstlinenum = null;
	//Line mgr device name
	private String asstlinemgr = null;
	//Line mgr line number associated with asstlinenum
	private String asstlinemgrline = null;
  
  	public String getAsstlinenum() {
		return asstlinenum;
	}
	public void setAsstlinenum(String _input) {
		this.asstlinenum = _input;
	}
	public String getAsstlinemgr() {
		return this.asstlinemgr;
	}
	public void setAsstlinemgr(String _input) {
		this.asstlinemgr = _input;
	}	
	public String getAsstlinemgrline() {
		return this.asstlinemgrline;
	}
	public void setAsstlinemgrline(String _input) {
		this.asstlinemgrline = _input;
	}	  	
	  	  

}
