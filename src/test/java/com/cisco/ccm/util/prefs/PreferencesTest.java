/*
 * Points PREFERENCES_ROOT at a temporary folder, saves a value containing a less-than sign and
 * reads it back through a fresh Preferences object, so the value must survive saving and reloading
 * unchanged.
 */
package com.cisco.ccm.util.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saves preferences into a scratch PREFERENCES_ROOT and reads them back.
 */
public class PreferencesTest {

    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    @Test
    public void valueWithLessThanIsReadBackAfterSave() throws Exception {
        String old = System.getProperty("PREFERENCES_ROOT");
        System.setProperty("PREFERENCES_ROOT", root.getRoot().getPath());
        try {
            Preferences prefs = new Preferences(Preferences.CM, "prefstest");
            prefs.put("rule", "a<b");
            prefs.save();

            assertEquals("a<b", new Preferences(Preferences.CM, "prefstest").get("rule", null));
        } finally {
            // Cleared rather than reset when it was unset before, because setProperty rejects a
            // null value.
            if (old == null) {
                System.clearProperty("PREFERENCES_ROOT");
            } else {
                System.setProperty("PREFERENCES_ROOT", old);
            }
        }
    }
}
