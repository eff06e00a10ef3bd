package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for GlobalNumber.
 *
 */
public final class TypeGlobalNumber
{
    /**
     * The codes are 100 and 200, not small ordinals, so a stored 0 or 1 matches neither.
     */
    public static final long GLOBAL_NUMBER_EN = 100;
    public static final long GLOBAL_NUMBER_E164 = 200;
}
