/*
 * Numeric long codes for a lossy-network setting: -3 is the keep-current code, set apart from the
 * 0 to 2 range.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLossyNetwork
{
	public static long LOSSY_NETWORK_KEEP_CURRENT = -3;
	public static long LOSSY_NETWORK_USE_SYSTEM_DEFAULT = 0;
	public static long LOSSY_NETWORK_LOW_LOSS = 1;
	public static long LOSSY_NETWORK_LOSSY = 2;
}
