/*
 * Long codes 1 to 4 for schedule units, ordered from hour up to month.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeScheduleUnit{

    public static long SCHEDULE_HOUR  =   1;
    public static long SCHEDULE_DAY =   2;
    public static long SCHEDULE_WEEK  =   3;
    public static long SCHEDULE_MONTH  =   4;

}
