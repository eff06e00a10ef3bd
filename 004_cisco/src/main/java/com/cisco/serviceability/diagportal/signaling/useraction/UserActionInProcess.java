/*
 * In-progress status with a default wait message; the other constructors hand the given status and
 * detail messages unchanged to the base class.
 */
package com.cisco.serviceability.diagportal.signaling.useraction;

public class UserActionInProcess extends UserActionStatus {

	public UserActionInProcess() {
		super("User action in process, Please wait") ;
	}
	
	public UserActionInProcess(String statusMsg) {
		super(statusMsg) ;
	}	
	
	public UserActionInProcess(String statusMsg, String detailMsg) {
		super(statusMsg,detailMsg) ;
	}	

}
