/*
 * Trunk pad settings are stored as long codes running from 0 to 64 without gaps, one for each
 * whole decibel step named in the constants, from minus 32 dB to plus 32 dB. Each code equals the
 * signed decibel figure in its name plus 32, so the sign of the level shows in whether the code is
 * below or above 32, never as a negative number. For example, minus 5 dB gives 27 and plus 10 dB
 * gives 42. Going back subtracts 32, so code 40 reads as plus 8 dB.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Represents type trunk pad.
 */
public final class TypeTrunkPad {

    /**
     * Lowest code: minus 32 plus 32 gives 0, so no code in this table is negative.
     */
    public static final long TRUNK_PAD_MINUS_32DB = 0;

    public static final long TRUNK_PAD_MINUS_31DB = 1;

    public static final long TRUNK_PAD_MINUS_30DB = 2;

    public static final long TRUNK_PAD_MINUS_29DB = 3;

    public static final long TRUNK_PAD_MINUS_28DB = 4;

    public static final long TRUNK_PAD_MINUS_27DB = 5;

    public static final long TRUNK_PAD_MINUS_26DB = 6;

    public static final long TRUNK_PAD_MINUS_25DB = 7;

    public static final long TRUNK_PAD_MINUS_24DB = 8;

    public static final long TRUNK_PAD_MINUS_23DB = 9;

    public static final long TRUNK_PAD_MINUS_22DB = 10;

    public static final long TRUNK_PAD_MINUS_21DB = 11;

    public static final long TRUNK_PAD_MINUS_20DB = 12;

    public static final long TRUNK_PAD_MINUS_19DB = 13;

    public static final long TRUNK_PAD_MINUS_18DB = 14;

    public static final long TRUNK_PAD_MINUS_17DB = 15;

    public static final long TRUNK_PAD_MINUS_16DB = 16;

    public static final long TRUNK_PAD_MINUS_15DB = 17;

    public static final long TRUNK_PAD_MINUS_14DB = 18;

    public static final long TRUNK_PAD_MINUS_13DB = 19;

    public static final long TRUNK_PAD_MINUS_12DB = 20;

    public static final long TRUNK_PAD_MINUS_11DB = 21;

    /**
     * Ten steps below the no-pad code: 32 minus 10 gives 22.
     */
    public static final long TRUNK_PAD_MINUS_10DB = 22;

    public static final long TRUNK_PAD_MINUS_9DB = 23;

    public static final long TRUNK_PAD_MINUS_8DB = 24;

    public static final long TRUNK_PAD_MINUS_7DB = 25;

    public static final long TRUNK_PAD_MINUS_6DB = 26;

    public static final long TRUNK_PAD_MINUS_5DB = 27;

    public static final long TRUNK_PAD_MINUS_4DB = 28;

    public static final long TRUNK_PAD_MINUS_3DB = 29;

    public static final long TRUNK_PAD_MINUS_2DB = 30;

    /**
     * Last step below the no-pad code, one under 32.
     */
    public static final long TRUNK_PAD_MINUS_1DB = 31;

    /**
     * Midpoint of the 0 to 64 range. The zero-decibel setting sits at 32, not 0, so a stored 0
     * means minus 32 dB rather than no pad.
     */
    public static final long TRUNK_PAD_NONE = 32;

    /**
     * First step above the no-pad code, one over 32.
     */
    public static final long TRUNK_PAD_PLUS_1DB = 33;

    public static final long TRUNK_PAD_PLUS_2DB = 34;

    public static final long TRUNK_PAD_PLUS_3DB = 35;

    public static final long TRUNK_PAD_PLUS_4DB = 36;

    public static final long TRUNK_PAD_PLUS_5DB = 37;

    public static final long TRUNK_PAD_PLUS_6DB = 38;

    public static final long TRUNK_PAD_PLUS_7DB = 39;

    public static final long TRUNK_PAD_PLUS_8DB = 40;

    public static final long TRUNK_PAD_PLUS_9DB = 41;

    public static final long TRUNK_PAD_PLUS_10DB = 42;

    public static final long TRUNK_PAD_PLUS_11DB = 43;

    public static final long TRUNK_PAD_PLUS_12DB = 44;

    public static final long TRUNK_PAD_PLUS_13DB = 45;

    public static final long TRUNK_PAD_PLUS_14DB = 46;

    public static final long TRUNK_PAD_PLUS_15DB = 47;

    public static final long TRUNK_PAD_PLUS_16DB = 48;

    public static final long TRUNK_PAD_PLUS_17DB = 49;

    public static final long TRUNK_PAD_PLUS_18DB = 50;

    public static final long TRUNK_PAD_PLUS_19DB = 51;

    public static final long TRUNK_PAD_PLUS_20DB = 52;

    public static final long TRUNK_PAD_PLUS_21DB = 53;

    public static final long TRUNK_PAD_PLUS_22DB = 54;

    public static final long TRUNK_PAD_PLUS_23DB = 55;

    public static final long TRUNK_PAD_PLUS_24DB = 56;

    public static final long TRUNK_PAD_PLUS_25DB = 57;

    public static final long TRUNK_PAD_PLUS_26DB = 58;

    public static final long TRUNK_PAD_PLUS_27DB = 59;

    public static final long TRUNK_PAD_PLUS_28DB = 60;

    public static final long TRUNK_PAD_PLUS_29DB = 61;

    public static final long TRUNK_PAD_PLUS_30DB = 62;

    public static final long TRUNK_PAD_PLUS_31DB = 63;

    /**
     * Highest code: plus 32 plus 32 gives 64, for 65 codes in all.
     */
    public static final long TRUNK_PAD_PLUS_32DB = 64;
}
