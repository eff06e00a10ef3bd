/*
 * Day-of-week codes that count from Sunday at 0 through Saturday at 6; 7, one past the last day,
 * means no day.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDayOfWeek {
    public static long DAYOFWEEK_SUN = 0;
    public static long DAYOFWEEK_MON = 1;
    public static long DAYOFWEEK_TUE = 2;
    public static long DAYOFWEEK_WED = 3;
    public static long DAYOFWEEK_THU = 4;
    public static long DAYOFWEEK_FRI = 5;
    public static long DAYOFWEEK_SAT = 6;
    public static long DAYOFWEEK_NONE = 7;
}
