package com.cisco.ccm.dbl.TypeTables;

/**
 * Represents type trunk.
 */
public final class TypeTrunk {
    /**
     * ground start
     */
    public final static long TRUNK_GROUND_START = 1;

    /**
     * loop start
     */
    public final static long TRUNK_LOOP_START = 2;

    /**
     * direct inward dial
     */
    public final static long TRUNK_DID = 3;

    /**
     * plain old telephone service
     */
    public final static long TRUNK_POTS = 4;

    /**
     * E&M
     */
    public final static long TRUNK_EM1 = 5;
}
