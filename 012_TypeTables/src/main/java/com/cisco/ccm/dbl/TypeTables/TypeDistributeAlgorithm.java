package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for DistributeAlgorithm.
 *
 */
public final class TypeDistributeAlgorithm
{
    /**
     * Codes start at 1 and run to 4, so a stored 0 matches no algorithm listed here.
     */
    public static final long DA_TOP_DOWN = 1; // DA_TOP_DOWN
    public static final long DA_CIRCULAR = 2; // DA_CIRCULAR
    public static final long DA_LONGEST_IDLE_TIME = 3; // DA_LONGEST_IDLE_TIME
    public static final long DA_BROADCAST = 4; // DA_BROADCAST
}
