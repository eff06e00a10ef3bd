/*
 * Defines two long codes for connection usage: zero for all calls, one for emergency calls only.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeConnectionUsage{

	public static final long CONNECTION_USAGE_ALL_CALL = 0;
	public static final long CONNECTION_USAGE_EMERGENCY_CALL_ONLY = 1;
}
