package com.cisco.ccm.dbl;

import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

/**
 * <p>Title: PreferencesSingle</p>
 * <p>Description: One shared, read-mostly instance of the dbl preferences
 * (the hive Connector reads: jdbcdriver, jdbcurl, jdbcurl2, jdbcurl_super, ...).</p>
 */
public class PreferencesSingle {

    private static Preferences prefs = null;

    private PreferencesSingle() {
    }

    /**
     * @return the dbl preferences, read from their file on first use
     * @throws IllegalStateException when the preferences file can not be read
     */
    public static synchronized Preferences getPreferences() {
        // Created once, under the class lock. When the read fails, prefs stays null, so the next
        // call tries again.
        if (prefs == null) {
            try {
                prefs = new Preferences(Preferences.CM, Connector.HIVE);
            } catch (PreferencesException e) {
                throw new IllegalStateException("dbl preferences can not be read: " + e.getMessage(), e);
            }
        }
        return prefs;
    }
}
