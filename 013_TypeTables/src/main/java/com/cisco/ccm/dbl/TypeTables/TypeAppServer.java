/*
 * Holds long app-server type codes 1 to 6 and 9; no constant here takes 7 or 8.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeAppServer 
{
	public static final long APP_SERVER_UNITY_4_X = 1L;
	public static final long APP_SERVER_UNITY_1_X = 2L;
	public static final long APP_SERVER_EPAS = 3L;
	public static final long APP_SERVER_CUMA = 4L;
	/**
	 * Int literal 5, widened to long 5L.
	 */
	public static final long APP_SERVER_CER_LOC_MGMT = 5;
	public static final long APP_SERVER_WEB_DIALER = 6L;
	public static final long APP_SERVER_REMOTE_SYSLOG = 9;
}
