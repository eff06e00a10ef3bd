/*
 * IP addressing mode codes: IPv4 only 0, IPv6 only 1, both 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeIPAddressingMode {
    public static long IPADDRESSINGMODE_IPV4_ONLY = 0;
    public static long IPADDRESSINGMODE_IPV6_ONLY = 1;
    public static long IPADDRESSINGMODE_IPV4_AND_IPV6 = 2;
}
