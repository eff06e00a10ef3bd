/*
 * Numeric long codes for three maintenance states: offline/out of service 0, active primary 1,
 * active standby 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMaintStatus
{
	public static long CDS_MAINT_STATUS_OFFLINE_OOS		= 0;
	public static long CDS_MAINT_STATUS_ACTIVE_PRIMARY	= 1;
	public static long CDS_MAINT_STATUS_ACTIVE_STANDBY	= 2;
}
