/*
 * Holds trace level codes: numbered levels 0 to 3, plus two marker codes above them.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDPTraceLevel {
    public static long DP_TRACE_LEVEL_0 = 0;
    public static long DP_TRACE_LEVEL_1 = 1;
    public static long DP_TRACE_LEVEL_2 = 2;
    public static long DP_TRACE_LEVEL_3 = 3;
    /**
     * Custom (99) and no-change (100) sit far above the numbered levels, so a range check of 0 to
     * 3 leaves them out.
     */
    public static long DP_TRACE_CUSTOM = 99;
    public static long DP_TRACE_NO_CHANGE = 100;
}
