/*
 * Codes for service restriction: 0 for none, 1 for ordered.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeServiceRestriction{

    public static long NO_RESTRICTION  =   0;
    public static long ORDERED =   1;

}
