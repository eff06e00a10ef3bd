package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for ECKeySize table.
 *
 */
public final class TypeECKeySize
{

    /**
     * The code is an ordinal from 1 to 3, not the key size, so use the comment for the bit count.
     */
    public static final long ECKEYSIZE_256 = 1; // 256 bits
    public static final long ECKEYSIZE_384 = 2; // 384 bits
    public static final long ECKEYSIZE_521 = 3; // 521 bits

}
