package com.cisco.ccm.dbl.TypeTables;

/**
 * Alarm destination codes, numbered 0 through 8 with no gaps. Each field holds the stored numeric
 * code, so a changed value no longer matches existing rows.
 */
public final class TypeMonitor {
	public static long ALARM_SEVERITY_EVENT_VIEWER=0; // 0 - Event Viewer
	public static long ALARM_SEVERITY_SYSLOG=1; // 1 - Syslog
	public static long ALARM_SEVERITY_SERVICEABILITY=2; // 2 - Serviceability
	public static long ALARM_SEVERITY_SDI=3; // 3 - SDI
	public static long ALARM_SEVERITY_SDL=4; // 4 - SDL
	public static long ALARM_SEVERITY_SNMP=5; // 5 - SNMP
	public static long ALARM_SEVERITY_SNMP_TRAP=6; // 6 - SNMP TRAP
	public static long ALARM_SEVERITY_ALERT_MANAGER=7; // 7 - Alert Manager
	public static long ALARM_SEVERITY_ALTERNATELOG=8; // 8 - AlternateLog
}
