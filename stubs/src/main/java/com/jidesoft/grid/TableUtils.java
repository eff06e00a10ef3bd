// Stand-in for the JIDE grid classes (com.jidesoft.grid) that the open-source JIDE common layer lacks.
package com.jidesoft.grid;

/** Helpers for tables. */
public class TableUtils {
    private TableUtils() {
    }

    /**
     * A column identifier without a flag: for a String identifier holding the flag, the text
     * before the flag; any other identifier as it is.
     */
    public static Object eraseIdentifierFlag(Object identifier, String flag) {
        if (identifier instanceof String && flag != null && flag.length() > 0) {
            String s = (String) identifier;
            int i = s.indexOf(flag);
            if (i >= 0) {
                return s.substring(0, i);
            }
        }
        return identifier;
    }
}
