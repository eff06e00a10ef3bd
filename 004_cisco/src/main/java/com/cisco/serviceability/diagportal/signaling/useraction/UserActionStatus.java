/*
 * Holds a status message and a detail message describing the outcome of a user action; the
 * subclasses only choose default status text and add no state of their own.
 */
package com.cisco.serviceability.diagportal.signaling.useraction;

public class UserActionStatus {
	private String strStatusMsg;
	private String strDetailMsg ;
	
	/**
	 * Messages that are not supplied start as empty strings rather than null.
	 */
	public UserActionStatus() {
		strStatusMsg = "";
		strDetailMsg = "";
	}
	
	public UserActionStatus(String  statusMsg) {
		strStatusMsg = statusMsg;
		strDetailMsg = "";
	}
	
	public UserActionStatus(String statusMsg, String detailMsg) {
		strStatusMsg = statusMsg;
		strDetailMsg = detailMsg;		
	}

	public String getStrStatusMsg() {
		return strStatusMsg;
	}

	public void setStrStatusMsg(String strStatusMsg) {
		this.strStatusMsg = strStatusMsg;
	}

	public String getStrDetailMsg() {
		return strDetailMsg;
	}

	public void setStrDetailMsg(String strDetailMsg) {
		this.strDetailMsg = strDetailMsg;
	}
}
