/*
 * Holds long codes naming an SNMP privacy protocol: DES is 0 and AES_128 is 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSNMPPrivacyProtocol {
    /** SNMP Privacy Types */
    public static final long SNMP_PRIVACY_PROTOCOL_DES = 0;
    public static final long SNMP_PRIVACY_PROTOCOL_AES_128 = 1;
}
