package com.cisco.ccm.dbl.TypeTables;

/**
 * Represents type trunk level.
 */
public final class TypeTrunkLevel {
    /**
     * "Analog Access Level A"
     */
    public final static long TRUNK_LEVEL_AAL_A = 1;

    /**
     * "Analog Access Level D"
     */
    public final static long TRUNK_LEVEL_AAL_D = 2;

    /**
     * "Analog Terminating Tie Trunk"
     */
    public final static long TRUNK_LEVEL_A_TT = 3;

    /**
     * "Digital Access Line"
     */
    public final static long TRUNK_LEVEL_DAL = 4;

    /**
     * "Integrated Communications System"
     */
    public final static long TRUNK_LEVEL_ICS = 5;

    /**
     * "ISDN Primary Rate Interface Terminating Tie Trunk"
     */
    public final static long TRUNK_LEVEL_ISD_TT = 6;

    /**
     * "ISDN Primary Rate Interface Synchronized Trunk"
     */
    public final static long TRUNK_LEVEL_IST = 7;

    /**
     * Codes in this class run from 1 to 12 without gaps, so 0 is not a trunk level here. This
     * entry holds 8 in that sequence, between 7 and 9.
     */
    public final static long TRUNK_LEVEL_ONS = 8;

    /**
     * "Originating Private Switch"
     */
    public final static long TRUNK_LEVEL_OPS = 9;

    /**
     * "Analog Synchronous Terminating Tie Trunk"
     */
    public final static long TRUNK_LEVEL_S_ATT = 10;

    /**
     * "Digital Synchronous Terminating Tie Trunk"
     */
    public final static long TRUNK_LEVEL_S_DTT = 11;

    /**
     * "Analog Terminating Operator"
     */
    public final static long TRUNK_LEVEL_A_TO = 12;
}
