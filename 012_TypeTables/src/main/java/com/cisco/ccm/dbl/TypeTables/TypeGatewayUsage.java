/*
 * Gateway usage codes: all gateways 1, local gateways only 2, custom 3.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeGatewayUsage {
    public static long GW_USAGE_ALL_GATEWAYS = 1;
    public static long GW_USAGE_LOCAL_GATEWAYS_ONLY = 2;
    public static long GW_USAGE_CUSTOM = 3;
}
