/*
 * Long codes 0 to 2 for how a remote destination is used: RDP, CTIRD or dual mode.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeRemoteDestinationUsage
{
    public final static long REMOTE_DESTINATION_USAGE_RDP = 0;
    public final static long REMOTE_DESTINATION_USAGE_CTIRD = 1;
    public final static long REMOTE_DESTINATION_USAGE_DUAL_MODE = 2;

}
