/*
 * Two priorities: 0 is the default, 1 the highest.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeRevertPriority {
    public static long REVERT_PRIORITY_DEFAULT = 0;
    public static long REVERT_PRIORITY_HIGHEST = 1;
}
