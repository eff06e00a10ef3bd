package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form for one row of the SAFCCDPurgeBlockLearnedRoutes table.
 */
public final class BlockedLearnedPatternForm extends BaseItemForm {

	public BlockedLearnedPatternForm() {
		super();
		// Runs a second time after BaseItemForm's constructor has already run it; it only nulls
		// fields.
		reset();
	}

	private String learnedpattern = null;
    private String learnedpatternprefix = null;
    private String callcontrolidentity = null;
    
    private String ipaddress = null;

	/*
	 * Resets all fields.
	 */

	public void reset() {
		learnedpattern = null;
        learnedpatternprefix = null;
        callcontrolidentity = null;
        ipaddress = null;
	} // reset


	/**
	 * @return Returns the learnedpattern.
	 */
	public String getLearnedpattern() {
		return learnedpattern;
	}
	/**
	 * @param _learnedpattern The learnedpattern to set.
	 */
	public void setLearnedpattern(String _learnedpattern) {
		this.learnedpattern = _learnedpattern;
	}
	/**
	 * @return Returns the learnedpatternprefix.
	 */
	public String getLearnedpatternprefix() {
		return learnedpatternprefix;
	}
	/**
	 * @param _learnedpatternprefix The learnedpatternprefix to set.
	 */
	public void setLearnedpatternprefix(String _learnedpatternprefix) {
		this.learnedpatternprefix = _learnedpatternprefix;
	}
	/**
	 * @return Returns the callcontrolidentity.
	 */
	public String getCallcontrolidentity() {
		return callcontrolidentity;
	}
	/**
	 * @param _callcontrolidentity The callcontrolidentity to set.
	 */
	public void setCallcontrolidentity(String _callcontrolidentity) {
		this.callcontrolidentity = _callcontrolidentity;
	}
	/**
	 * @return Returns the ipaddress.
	 */
	public String getIpaddress() {
		return ipaddress;
	}
	/**
	 * @param _ipaddress The ipaddress to set.
	 */
	public void setIpaddress(String _ipaddress) {
		this.ipaddress = _ipaddress;
	}
	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
	 */
	public String getPrimaryTable() {
		return "SAFCCDPurgeBlockLearnedRoutes";
	}
	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
	 */
	public List getIgnoreList() {
		return null;
	}

}
