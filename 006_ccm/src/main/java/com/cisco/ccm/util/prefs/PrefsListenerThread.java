package com.cisco.ccm.util.prefs;

import java.io.File;

/**
 * The thread that manages callbacks for listeners.
 * <p>@see Preferences
 * <p>@see PreferencesListener
 *
 */

public class PrefsListenerThread extends Thread {

	/**
	 * the prefs to listen to
	 */
	private Preferences _prefs = null;
	
	/**
	 * flag
	 */	
	private boolean _go = true;
	
	/**
	 * Create a new Listener
	 * @param prefs the Preferences
	 */
	public PrefsListenerThread(Preferences prefs) {
		_prefs = prefs;
	}

	/**
	 * Stop listening
	 */
	public synchronized void stopListening() {
		_go = false;
		// Interrupting cuts the one-second sleep short so close() can join promptly.
		interrupt();
	}	
	
	/**
	 * Notify the prefs. Started listening here
	 */
	void going() {
		_prefs.signalFromListener();
	}
	
	/**
	 * thread run
	 */
	public void run() {
				
   	 	String fname = _prefs.getPrefsFileName();
		File theFile = new File(fname);
		// The baseline is taken before signalling, so a save right after addListener still counts
		// as a change.
		long lastTime = theFile.lastModified();
		going();

		while (_go) {
			try {
				sleep(1000);
			}
			catch (Exception e) {
			}
			if (_go) {
				long nowTime = theFile.lastModified();
				// Any change in modification time fires, including a deletion, which reads as 0.
				if (nowTime != lastTime) {
					_prefs.notifyListeners();
				}
				lastTime = nowTime;
			}
		}
	}
}
