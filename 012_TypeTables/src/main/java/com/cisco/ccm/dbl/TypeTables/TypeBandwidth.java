/*
 * Static long codes for bandwidth choices, where the two negative values mean keep current and
 * default.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeBandwidth {
    /**
     * Only these two codes are negative, so a value below zero here can only be keep current or
     * default.
     */
    public static long BANDWIDTH_Keep_Current = -3;
    public static long BANDWIDTH_Default = -2;
    public static long BANDWIDTH_56K = 7;
    public static long BANDWIDTH_729 = 10;
    public static long BANDWIDTH_13K = 13;
    public static long BANDWIDTH_728 = 16;
    public static long BANDWIDTH_24K = 24;
    public static long BANDWIDTH_ISAC = 32;
    public static long BANDWIDTH_1M = 64;
    public static long BANDWIDTH_128K = 128;
    public static long BANDWIDTH_256K = 256;
}
