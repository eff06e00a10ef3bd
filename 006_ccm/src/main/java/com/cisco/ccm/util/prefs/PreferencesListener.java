package com.cisco.ccm.util.prefs;

/**
 * This interface defines the listener that listens
 * to Preference change events. The only event it
 * recognizes is when the Preferences are saved by
 * anybody writing to the xml file.
 * <p>The thread that manages the callback is
 * PrefsListenerThread. You cannot alter this. It
 * is fixed to poll every second as a convention.
 * <p>@see Preferences
 * <p>@see PrefsListenerThread
 * <p>@see PreferencesException
 *
 */

public interface PreferencesListener {
	/**
	 * Called on the polling thread after the prefs file's modification time changes; it does not
	 * reload the map.
	 */
	public void notify(Preferences prefs);
}
