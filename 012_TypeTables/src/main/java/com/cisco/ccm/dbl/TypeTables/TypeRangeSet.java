/*
 * Two range set selectors: 0 for active, 1 for next.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeRangeSet {
    public static long CDS_RANGE_SET_ACTIVE = 0;
    public static long CDS_RANGE_SET_NEXT = 1;
}
