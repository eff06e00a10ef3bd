/*
 * Long codes for outbound call rollover: none, rollover inside one DN, or rollover across DNs.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeOutboundCallRollover {
	public static long OUTBOUND_CALL_ROLLOVER_NONE=0; // 0 - None
	public static long OUTBOUND_CALL_ROLLOVER_WITHIN_DN=1; // 1 - Within DN
	public static long OUTBOUND_CALL_ROLLOVER_ACROSS_DNS=2; // 2 - Across DNs
}
