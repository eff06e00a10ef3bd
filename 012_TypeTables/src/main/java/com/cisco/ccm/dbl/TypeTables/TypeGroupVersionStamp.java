/*
 * Holds one group version stamp code, generic, whose value is 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeGroupVersionStamp {
    public static long GROUP_VERSION_STAMP_GENERIC = 1;
}
