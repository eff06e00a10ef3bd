/*
 * Holds long codes naming an SNMP authentication protocol: MD5 is 0 and SHA is 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSNMPAuthenticationProtocol {
    /** SNMP Authentication Protocol */
    public static final long SNMP_AUTH_PROTOCOL_MD5 = 0;
    public static final long SNMP_AUTH_PROTOCOL_SHA = 1;
}
