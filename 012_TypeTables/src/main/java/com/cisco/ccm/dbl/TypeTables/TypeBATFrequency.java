/*
 * Schedule frequencies coded 1 to 5, rising as runs grow more frequent, from once at 1 to hourly
 * at 5; there is no 0.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeBATFrequency {
    public static long Frequency_ONCE = 1;
    public static long Frequency_MONTHLY = 2;
    public static long Frequency_WEEKLY = 3;
    public static long Frequency_DAILY = 4;
    public static long Frequency_HOURLY = 5;
}
