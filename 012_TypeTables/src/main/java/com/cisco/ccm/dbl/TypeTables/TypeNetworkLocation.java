/*
 * Long codes that classify a location as on-net, off-net or the default.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeNetworkLocation {
	public static long NETWORK_LOC_ON_NET=0; // 0 - On-Net
	public static long NETWORK_LOC_OFF_NET=1; // 1 - Off-Net
	public static long NETWORK_LOC_DEFAULT=2; // 2 - Default
}
