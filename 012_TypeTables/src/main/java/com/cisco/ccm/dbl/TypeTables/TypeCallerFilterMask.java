/*
 * Static long codes zero to two for caller filter masks: DN, not available and private.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCallerFilterMask {
    public static long CALLER_FILTER_MASK_DN = 0;
    public static long CALLER_FILTER_MASK_NOT_AVAILABLE = 1;
    public static long CALLER_FILTER_MASK_PRIVATE = 2;
}
