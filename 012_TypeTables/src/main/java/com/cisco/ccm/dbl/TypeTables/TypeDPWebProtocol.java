/*
 * Codes for a web protocol: REST is 0, SOAP is 1 and the NA entry is 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDPWebProtocol {
    public static long DP_WEB_PROTOCOL_REST = 0;
    public static long DP_WEB_PROTOCOL_SOAP = 1;
    public static long DP_WEB_PROTOCOL_NA = 2;
}
