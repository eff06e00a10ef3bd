package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for Framing.
 *
 */
public final class TypeFraming
{
    /**
     * D4 and ESF are T1 framings, while CRC4 and NON_CRC4 are E1 framings, all in one range from 0
     * to 3.
     */
    public static final long FRAMING_D4 = 0; // D4
    public static final long FRAMING_ESF = 1; // ESF
    public static final long FRAMING_CRC4 = 2; // CRC4
    public static final long FRAMING_NON_CRC4 = 3; // NON_CRC4
}
