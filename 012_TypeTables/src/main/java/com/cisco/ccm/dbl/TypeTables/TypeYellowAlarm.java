/*
 * Holds two yellow alarm codes: 0 bit 2, 1 F bit.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeYellowAlarm {
    public static final long YELLOW_ALARM_BIT2 = 0;
    public static final long YELLOW_ALARM_F_BIT = 1;
}
