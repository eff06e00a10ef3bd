/*
 * Long codes for pattern-handling flags, with zero for none and one and two as single flags.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePatternHandlingFlagInfo {
    public static final long PTN_HANDLING_FLAG_NONE = 0x0L;
    public static final long PTN_HANDLING_FLAG_USE_ROUTE_STRING = 0x1L;
    public static final long PTN_HANDLING_FLAG_AAR = 0x2L;
    /**
     * Three numerically equals the bitwise OR of the route-string flag, one, and the AAR flag,
     * two.
     */
    public static final long PTN_HANDLING_FLAG_0X00000003 = 0x3L;
}
