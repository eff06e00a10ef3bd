package com.cisco.ccm.util.prefs;

/**
 * Exception thrown by Preferences
 * <p>@see Preferences
 * <p>@see PreferencesListener
 * <p>@see PrefsListenerThread
 *
 */

public class PreferencesException extends Exception {

	/**
	 * Creates a new instance of PreferencesException
	 */
	public PreferencesException() {
	}
	
	/**
	 * Creates a new instance of PreferencesException with detailed
	 * message s
	 * @param s the detailed mesage
	 */
	public PreferencesException(String s) {
		// The message is the only detail kept; causes are passed in as text only.
		super(s);
	}
	
}
