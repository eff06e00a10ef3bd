package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for EndpointConnection.
 *
 */
public final class TypeEndpointConnection
{

    /**
     * The codes are contiguous from 0 to 3, and 0 means CDP, not "none".
     */
    public static final long ENDPOINT_CONNECTION_CDP = 0; // CDP
    public static final long ENDPOINT_CONNECTION_LLDP = 1; // LLDP
    public static final long ENDPOINT_CONNECTION_SSID = 2; // SSID
    public static final long ENDPOINT_CONNECTION_SWITCH = 3; // SWITCH

}
