package com.cisco.serviceability.diagportal.ui.systemcalltrack;

public class InvalidSearchCriteriaException extends Exception {

	private String _userMessage;
	
	public InvalidSearchCriteriaException(String userMessage) {
		super(userMessage);
		_userMessage = userMessage;
	}
	
	/**
	 * The cause is passed to super, so getMessage reflects the cause, while the user-facing text
	 * is kept only in _userMessage.
	 */
	public InvalidSearchCriteriaException(String userMessage, Throwable cause) {
		super(cause);
		_userMessage = userMessage;
	}
	
	/**
	 * @return the User Message if specified, it will be null
	 * if user message is not specified.
	 */
	public String getUserMessage() {
		return _userMessage;
	}
}
