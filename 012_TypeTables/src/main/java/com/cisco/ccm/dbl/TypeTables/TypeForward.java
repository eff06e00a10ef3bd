package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for Forward.
 *
 */
public final class TypeForward
{
    /**
     * 0 is a real forward type (ALL), so it cannot be used to mean "unset".
     */
    public static final long FORWARD_ALL = 0; // FORWARD_ALL
    public static final long FORWARD_BUSY = 1; // FORWARD_BUSY
    public static final long FORWARD_NO_ANSWER = 2; // FORWARD_NO_ANSWER
}
