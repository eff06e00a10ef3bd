/*
 * Two device placement codes: BORDER is 0 and INTERIOR is 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeGeoLocationDevice {
    public static long BORDER = 0;
    public static long INTERIOR = 1;
}
