package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for ILSSyncStatus.
 *
 */
public final class TypeILSSyncStatus
{

	/**
	 * Codes start at 1; the label shown for NEEDSSYNC is OUT OF SYNC.
	 */
	public static final long ILS_SYNC_STATUS_UPTODATE = 1; //  UP TO DATE
	public static final long ILS_SYNC_STATUS_DISABLED = 2; //  DISABLED
	public static final long ILS_SYNC_STATUS_NEEDSSYNC = 3; //  OUT OF SYNC

}
