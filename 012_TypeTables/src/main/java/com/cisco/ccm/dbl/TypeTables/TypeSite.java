/*
 * Long codes 1 to 3 for site kinds: central, teleworkers and branch.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSite{

    public static long SITE_CENTRAL  =   1;
    public static long SITE_TELEWORKERS =   2;
    public static long SITE_BRANCH  =   3;

}
