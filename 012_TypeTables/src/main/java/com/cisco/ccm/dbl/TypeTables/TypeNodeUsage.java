/*
 * Long codes for a node's role: publisher is 0 and subscriber is 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeNodeUsage {
	public static long NODE_USAGE_PUBLISHER=0; // 0 - Publisher
	public static long NODE_USAGE_SUBSCRIBER=1; // 1 - Subscriber
}
