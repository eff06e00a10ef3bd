/*
 * Three long assignment-mode codes; NONE is 2, so a long left at the default 0 reads as BALANCED.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeAssignmentMode {
    public final static long ASSIGNMENT_MODE_BALANCED = 0;
    public final static long ASSIGNMENT_MODE_ACTIVE_STANDBY = 1;
    public final static long ASSIGNMENT_MODE_NONE = 2;
}
