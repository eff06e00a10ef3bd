/*
 * GClear mode codes running from 0, which is disabled, through 4 for X_CCD.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeGClear {
    public static long GCLEAR_DISABLED = 0;
    public static long GCLEAR_CLEARMODE = 1;
    public static long GCLEAR_CCD = 2;
    public static long GCLEAR_G_NX64 = 3;
    public static long GCLEAR_X_CCD = 4;
}
