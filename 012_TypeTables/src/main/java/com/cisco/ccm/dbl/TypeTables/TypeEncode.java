package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for Encode.
 *
 */
public final class TypeEncode
{
    /**
     * 0 is a real codec choice (A-law), so it cannot be used to mean "unset".
     */
    public static final long ENCODE_ALAW = 0; // ALAW
    public static final long ENCODE_ULAW = 1; // ULAW
}
