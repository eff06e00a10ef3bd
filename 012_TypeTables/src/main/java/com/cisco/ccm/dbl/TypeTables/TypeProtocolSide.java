/*
 * Long codes for the two protocol sides: network 0, user 1.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeProtocolSide
{
    public final static long PROTOCOL_SIDE_NETWORK = 0;
    public final static long PROTOCOL_SIDE_USER = 1;

}
