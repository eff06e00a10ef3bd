/*
 * Registration states coded 0 to 4 with no gaps; 0, the long default, means unknown.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeRisStatus {
    public static long STATUS_RIS_UNKNOWN = 0;
    public static long STATUS_RIS_REGISTERED = 1;
    public static long STATUS_RIS_UNREGISTERED = 2;
    public static long STATUS_RIS_REJECTED = 3;
    public static long STATUS_RIS_PART_REGISTERD = 4;
}
