package com.cisco.ccm.dbl.TypeTables;

/**
 * There are only two categories, 0 and 1. Any other stored value matches neither constant.
 */
public final class TypeTimeScheduleCategory {

    public static   long TIMESCHEDULE_REGULAR = 0;
    public static   long TIMESCHEDULE_HOLIDAY_VACATION = 1;
    }
