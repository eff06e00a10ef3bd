/*
 * Static long codes zero through three for the barge setting, with zero meaning off.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeBarge {
    public static long BARGE_OFF = 0;
    public static long BARGE_BARGE = 1;
    public static long BARGE_CBARGE = 2;
    public static long BARGE_DEFAULT = 3;
}
