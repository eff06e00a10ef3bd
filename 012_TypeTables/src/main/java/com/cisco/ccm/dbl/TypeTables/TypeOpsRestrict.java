/*
 * Long codes for an operations restriction level, running from no use through unrestricted to read
 * only.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeOpsRestrict {
	public static long CDS_OPS_RESTRICT_NO_USE=0; // 0 - No Use
	public static long CDS_OPS_RESTRICT_UNRESTRICTED=1; // 1 - Unrestricted
	public static long CDS_OPS_RESTRICT_READ_ONLY=2; // 2 - Read Only
}
