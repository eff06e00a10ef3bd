/*
 * Holds a single IM address code, the default, whose value is 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeIMAddress {
    public static long CDS_IM_ADDRESS_DEFAULT = 0;
}
