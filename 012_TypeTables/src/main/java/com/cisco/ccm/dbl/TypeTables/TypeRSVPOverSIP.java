/*
 * Two modes coded 0 and 1; zero, the long default, selects local.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeRSVPOverSIP {
    public static long RSVPOVERSIP_LOCAL = 0;
    public static long RSVPOVERSIP_E2E = 1;
}
