package com.cisco.ccm.dbl.util;

/**
 * <p>Title: RegistryReader</p>
 * <p>Description: Reads the cancel flag that an installer sets while
 * DataValidation runs under it on Windows. The flag is kept in the system
 * preferences of this package (on Windows those live in the registry):
 * node com/cisco/ccm/dbl/util, key "cancel"; "1" asks the validation to stop.</p>
 */
public class RegistryReader {

    private RegistryReader() {
    }

    /**
     * @return "1" when cancelling was asked for, "0" otherwise
     */
    public static String getCancelInfo() {
        try {
            // An absent key reads as "0". Any other stored value is returned as it stands.
            return java.util.prefs.Preferences.systemNodeForPackage(RegistryReader.class).get("cancel", "0");
        } catch (SecurityException e) {
            return "0";
        }
    }
}
