package com.cisco.ccm.dbl.TypeTables;

/**
 * IMP Address Scheme
 */
public final class TypeIMAddressScheme {

    /**
     * User Id @ Domain
     */
    public static final long USERID_AT_DOMAIN =  1;

    /**
     * User Directory URI
     */
    public static final long DIRECTORY_URI =  2;

}
