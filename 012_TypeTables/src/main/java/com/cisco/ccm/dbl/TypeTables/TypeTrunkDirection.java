package com.cisco.ccm.dbl.TypeTables;

/**
 * Represents type trunk direction.
 */
public final class TypeTrunkDirection {


    /**
     * all incoming call
     */
    public final static long TRUNK_DIR_INBOUND = 1;

    /**
     * all outgoing call
     */
    public final static long TRUNK_DIR_OUTBOUND = 2;

    /**
     * both for incoming and outgoing direction
     */
    public final static long TRUNK_DIR_BOTH_WAYS = 3;
}
