/*
 * Defines eight long severity codes from 0 to 7, ordered by name from emergency down to debug, so
 * a smaller number marks a more severe alarm.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * @ingroup internal
 */
public final class TypeAlarmSeverity {
    public final static long ALARM_SEVERITY_EMERGENCY = 0;
    public final static long ALARM_SEVERITY_ALERT = 1;
    public final static long ALARM_SEVERITY_CRITICAL = 2;
    public final static long ALARM_SEVERITY_ERROR = 3;
    public final static long ALARM_SEVERITY_WARNING = 4;
    public final static long ALARM_SEVERITY_NOTICE = 5;
    public final static long ALARM_SEVERITY_INFORMATIONAL = 6;
    public final static long ALARM_SEVERITY_DEBUG = 7;
}
