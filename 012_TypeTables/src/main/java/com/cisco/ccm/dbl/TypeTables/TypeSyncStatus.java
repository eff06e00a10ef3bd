/*
 * Holds six long sync-status codes from 0x00 through 0x05, with zero named never synced.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSyncStatus {

	public static final long
	SYNC_STATUS_NEVER_SYNCED = 0x00,
	SYNC_STATUS_PENDING      = 0x01,
	SYNC_STATUS_IN_PROGRESS  = 0x02,
	SYNC_STATUS_FAILURE      = 0x03,
	SYNC_STATUS_SUCCESS      = 0x04,
	SYNC_STATUS_CANCELLED    = 0x05;
}
