package com.cisco.serviceability.diagportal.controller.systemcalltrack;

/**
 * generic application exception for the SystemCallTrackUI
 */
public class SystemCallTrackException extends Exception {

	/**
	 * Carries only a message, with no cause.
	 */
	public SystemCallTrackException(String message) {
		super(message);

	}

}
