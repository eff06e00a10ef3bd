/*
 * Success status with a default message; the other constructors pass caller-supplied status and
 * detail text unchanged to the base class.
 */
package com.cisco.serviceability.diagportal.signaling.useraction;

public class UserActionSuccess extends UserActionStatus {
	
	public UserActionSuccess(){
		super("User action Succeeded") ;
	}
	
	public UserActionSuccess(String statusMsg){
		super(statusMsg) ;
	}
	
	public UserActionSuccess(String statusMsg, String detailMsg){
		super(statusMsg,detailMsg) ;
	}

}
