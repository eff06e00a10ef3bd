/*
 * Long codes 0 to 96 for the routing database cache timer, counted in half slices. Each value is
 * twice the slice count in its constant's name, so SLICE_k is 2k and SLICE_k_AND_HALF is 2k+1. The
 * 97 values run without gaps, and a code converts back to slices as value / 2.0; for example, 7
 * gives 3.5. These static final primitives are compile-time constants that are copied into calling
 * classes at build time, so changing a value means recompiling those classes as well.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeRoutingDataBaseCacheTimer
{
    /**
     * NONE is the only code that names no slice count, yet value / 2 still yields 0 for it. Code
     * that converts codes to slices therefore gets zero slices for NONE, which matches the name.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_NONE = 0;
    /**
     * Odd codes are the half steps: 1 is half a slice, since 1 / 2.0 = 0.5.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_HALF = 1;
    /**
     * Even codes are whole slices: 2 is one slice, since 2 / 2 = 1.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_1 = 2;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_1_AND_HALF = 3;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_2 = 4;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_2_AND_HALF = 5;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_3 = 6;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_3_AND_HALF = 7;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_4 = 8;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_4_AND_HALF = 9;
    /**
     * Code 10 is five slices, not ten; the number in each name is half the value, so names and
     * values must not be confused when reading stored data.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_5 = 10;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_5_AND_HALF = 11;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_6 = 12;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_6_AND_HALF = 13;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_7 = 14;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_7_AND_HALF = 15;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_8 = 16;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_8_AND_HALF = 17;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_9 = 18;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_9_AND_HALF = 19;
    /**
     * Code 20 is ten slices; the half step after it, 21, is 10.5.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_10 = 20;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_10_AND_HALF = 21;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_11 = 22;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_11_AND_HALF = 23;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_12 = 24;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_12_AND_HALF = 25;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_13 = 26;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_13_AND_HALF = 27;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_14 = 28;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_14_AND_HALF = 29;
    /**
     * Code 30 is fifteen slices. Going the other way, a slice count k maps to a code as 2 * k, or
     * 2 * k + 1 for the half step; for example, 15.5 slices gives 31.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_15 = 30;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_15_AND_HALF = 31;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_16 = 32;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_16_AND_HALF = 33;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_17 = 34;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_17_AND_HALF = 35;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_18 = 36;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_18_AND_HALF = 37;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_19 = 38;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_19_AND_HALF = 39;
    /**
     * Code 40 is twenty slices, so codes 0 to 40 cover up to twenty slices in half-slice steps,
     * which is 41 codes.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_20 = 40;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_20_AND_HALF = 41;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_21 = 42;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_21_AND_HALF = 43;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_22 = 44;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_22_AND_HALF = 45;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_23 = 46;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_23_AND_HALF = 47;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_24 = 48;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_24_AND_HALF = 49;
    /**
     * Code 50 is twenty-five slices, and 51 is 25.5.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_25 = 50;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_25_AND_HALF = 51;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_26 = 52;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_26_AND_HALF = 53;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_27 = 54;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_27_AND_HALF = 55;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_28 = 56;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_28_AND_HALF = 57;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_29 = 58;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_29_AND_HALF = 59;
    /**
     * Code 60 is thirty slices. Halving any code here gives its slice count exactly for even codes
     * and with .5 left over for odd codes.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_30 = 60;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_30_AND_HALF = 61;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_31 = 62;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_31_AND_HALF = 63;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_32 = 64;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_32_AND_HALF = 65;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_33 = 66;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_33_AND_HALF = 67;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_34 = 68;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_34_AND_HALF = 69;
    /**
     * Code 70 is thirty-five slices; the constants keep the strict alternation of whole slice,
     * then half step, all the way up.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_35 = 70;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_35_AND_HALF = 71;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_36 = 72;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_36_AND_HALF = 73;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_37 = 74;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_37_AND_HALF = 75;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_38 = 76;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_38_AND_HALF = 77;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_39 = 78;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_39_AND_HALF = 79;
    /**
     * Code 80 is forty slices, and sixteen codes (81 to 96) remain above it to the top of the
     * range.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_40 = 80;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_40_AND_HALF = 81;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_41 = 82;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_41_AND_HALF = 83;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_42 = 84;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_42_AND_HALF = 85;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_43 = 86;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_43_AND_HALF = 87;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_44 = 88;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_44_AND_HALF = 89;
    /**
     * Code 90 is forty-five slices, and 91 is 45.5.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_45 = 90;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_45_AND_HALF = 91;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_46 = 92;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_46_AND_HALF = 93;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_47 = 94;
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_47_AND_HALF = 95;
    /**
     * The highest code, 96, is 48 slices. There is no SLICE_48_AND_HALF, so 97 and above fall
     * outside this table, and a range check over these codes stops at 96 inclusive.
     */
    public final static long ROUTING_DATA_BASE_CACHE_TIMER_SLICE_48 = 96;

}
