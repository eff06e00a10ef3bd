/*
 * Numbers application server kinds with long codes 1 to 6 and then 9; values 7 and 8 have no
 * constant here.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeAppServer {
    public static long APP_SERVER_UNITY_4_X = 1;
    public static long APP_SERVER_UNITY_1_X = 2;
    public static long APP_SERVER_EPAS = 3;
    public static long APP_SERVER_CUMA = 4;
    public static long APP_SERVER_CER_LOC_MGMT = 5;
    public static long APP_SERVER_WEB_DIALER = 6;
    public static long APP_SERVER_REMOTE_SYSLOG = 9;
}
