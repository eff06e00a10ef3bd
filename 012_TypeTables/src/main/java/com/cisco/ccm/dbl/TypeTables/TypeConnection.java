package com.cisco.ccm.dbl.TypeTables;

/**
 * The Typeconnection contains all the item for the connection table
 *
 */
public final class TypeConnection
{
    /**
     * This integer represents the connection item for Pri E1.
     */
    public static long PRI_E1 = 1;

    /**
     * This integer represents the connection item for Pri T1.
     */
    public static long PRI_T1 = 2;

    /**
     * This integer represents the connection item for T1 CAS.
     */
    public static long CAS_T1 = 3;
}
