package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for GkOption.
 *
 */
public final class TypeGkOption
{
    /**
     * 0 means no gatekeeper option; 1 is the only other code.
     */
    public static final long GKOPTION_NONE = 0; // None
    public static final long GKOPTION_REMOTE = 1; // Remote
}
