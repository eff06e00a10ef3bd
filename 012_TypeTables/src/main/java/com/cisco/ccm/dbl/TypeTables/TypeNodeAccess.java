package com.cisco.ccm.dbl.TypeTables;

/**
 * Node access codes that choose how a node is addressed: by name, by name with domain, by IPv4 or
 * by IPv6.
 */
public final class TypeNodeAccess {
	public static long CDS_NODE_ACCESS_USE_NAME=0; // 0 - use name
	public static long CDS_NODE_ACCESS_USE_NAME_DOMAIN=1; // 1 - use name with domain
	public static long CDS_NODE_ACCESS_USE_IPV4=2; // 2 - use IPv4 address
	public static long CDS_NODE_ACCESS_USE_IPV6=3; // 3 - use IPv6 address
}
