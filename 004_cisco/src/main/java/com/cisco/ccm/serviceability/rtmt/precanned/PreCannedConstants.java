/*
 * Display strings for process states, from running and sleeping through zombie, stopped and
 * paging, plus an unknown status. The fields are public static but not final, so any caller can
 * reassign them.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

public class PreCannedConstants {
    public static String PROCRUNNING = "RUNNING";
    public static String PROCSLEEPING = "SLEEPING";
    public static String PROCDISKSLEEP = "UNINTERRUPTIBLE DISK SLEEP";
    public static String PROCZOMBIE = "ZOMBIE";
    public static String PROCTRACED = "STOPPED";
    public static String PROCPAGING = "PAGING";
    public static String PROCUNKNOWN = "UNKNOWN STATUS";
}
