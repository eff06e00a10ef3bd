/*
 * Defines fixed long codes for connect protocols, numbered 1 through 12 with no gaps, one per
 * field; the class holds only these constants and has no methods or state.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeConnectProtocol
{

    /**
     * Numbering starts at 1, so a value of zero matches none of these constants.
     */
    public static final long CONNECT_PROTOCOL_HTTP = 1;
    public static final long CONNECT_PROTOCOL_HTTPS = 2;
    public static final long CONNECT_PROTOCOL_TCP = 3;
    public static final long CONNECT_PROTOCOL_TCP_UDP = 4;
    public static final long CONNECT_PROTOCOL_UDP = 5;
    public static final long CONNECT_PROTOCOL_SSL = 6;
    public static final long CONNECT_PROTOCOL_TLS = 7;
    public static final long CONNECT_PROTOCOL_SIP = 8;
    public static final long CONNECT_PROTOCOL_OWA = 9;
    public static final long CONNECT_PROTOCOL_SOAP = 10;
    public static final long CONNECT_PROTOCOL_EWS = 11;
    public static final long CONNECT_PROTOCOL_XMPP = 12;

}
