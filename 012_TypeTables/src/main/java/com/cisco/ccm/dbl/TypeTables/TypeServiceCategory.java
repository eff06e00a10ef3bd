/*
 * Sorts a service into one of two kinds: 0 for a service, 1 for a servlet.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeServiceCategory{

    public static long SERVICE  =   0;
    public static long SERVLET =   1;

}
