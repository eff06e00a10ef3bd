/*
 * Long codes for SIP reroute choices, where 0 selects never rerouting.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSIPReroute{

    public static long SIP_REROUTE_NEVER  =   0;
    public static long SIP_REROUTE_CONTACT =   1;
    public static long SIP_REROUTE_CALLINFO  =   2;

}
