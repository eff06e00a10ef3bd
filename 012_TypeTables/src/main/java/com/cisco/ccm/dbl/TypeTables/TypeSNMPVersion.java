/*
 * Holds long codes for SNMP versions, each code matching its version digit.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSNMPVersion {
    public static final long SNMP_VERSION_1 = 1;
    public static final long SNMP_VERSION_2C = 2;
    public static final long SNMP_VERSION_3 = 3;
}
