/*
 * Preference codes for IP addressing: IPv4 0, IPv6 1, and 2 for the default choice.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeIPAddressingModePrefControl {
    public static long IPADDRESSINGMODEPREFCONTROL_IPV4 = 0;
    public static long IPADDRESSINGMODEPREFCONTROL_IPV6 = 1;
    public static long IPADDRESSINGMODEPREFCONTROL_DEFAULT = 2;
}
