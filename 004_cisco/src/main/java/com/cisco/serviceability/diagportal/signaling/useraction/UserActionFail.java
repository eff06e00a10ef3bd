/*
 * Failure status whose no-argument form supplies a default message; the other constructors pass
 * the caller's text unchanged to the base class.
 */
package com.cisco.serviceability.diagportal.signaling.useraction;

public class UserActionFail extends UserActionStatus {
	public UserActionFail() {
		super("User action Failed") ;
	}
	public UserActionFail(String statusMsg) {
		super(statusMsg) ;
	}
	
	public UserActionFail(String statusMsg, String detailMsg) {
		super(statusMsg, detailMsg) ;
	}
}
