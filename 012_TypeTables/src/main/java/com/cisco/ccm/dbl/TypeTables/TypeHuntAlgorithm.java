package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for HuntAlgorithm.
 *
 */
public final class TypeHuntAlgorithm
{

    /**
     * Codes start at 1 and run to 4, so 0 matches no algorithm listed here.
     */
    public static final long HUNT_ALGORITHM_ALWAYS_HUNT = 1; // Always Hunt
    public static final long HUNT_ALGORITHM_MEMBER_ONLY = 2; // Member Only
    public static final long HUNT_ALGORITHM_GROUP_ONLY = 3; // Group Only
    public static final long HUNT_ALGORITHM_STOP_HUNT = 4; // Stop Hunt

}
