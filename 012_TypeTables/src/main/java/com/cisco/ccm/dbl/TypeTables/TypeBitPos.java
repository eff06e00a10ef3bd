/*
 * Static long codes naming bit positions one through thirty-two, each field holding its own
 * position number.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeBitPos {
    /**
     * Numbering starts at one, not zero: BIT_POS_8 holds 8, which is zero-based bit index 7,
     * giving mask 1L << 7 = 128.
     */
    public static long BIT_POS_1 = 1;
    public static long BIT_POS_2 = 2;
    public static long BIT_POS_3 = 3;
    public static long BIT_POS_4 = 4;
    public static long BIT_POS_5 = 5;
    public static long BIT_POS_6 = 6;
    public static long BIT_POS_7 = 7;
    public static long BIT_POS_8 = 8;
    public static long BIT_POS_9 = 9;
    public static long BIT_POS_10 = 10;
    public static long BIT_POS_11 = 11;
    public static long BIT_POS_12 = 12;
    public static long BIT_POS_13 = 13;
    public static long BIT_POS_14 = 14;
    public static long BIT_POS_15 = 15;
    public static long BIT_POS_16 = 16;
    public static long BIT_POS_17 = 17;
    public static long BIT_POS_18 = 18;
    public static long BIT_POS_19 = 19;
    public static long BIT_POS_20 = 20;
    public static long BIT_POS_21 = 21;
    public static long BIT_POS_22 = 22;
    public static long BIT_POS_23 = 23;
    public static long BIT_POS_24 = 24;
    public static long BIT_POS_25 = 25;
    public static long BIT_POS_26 = 26;
    public static long BIT_POS_27 = 27;
    public static long BIT_POS_28 = 28;
    public static long BIT_POS_29 = 29;
    public static long BIT_POS_30 = 30;
    public static long BIT_POS_31 = 31;
    /**
     * The largest position is 32, which in one-based numbering is the top bit of a 32-bit value,
     * zero-based index 31.
     */
    public static long BIT_POS_32 = 32;
}
