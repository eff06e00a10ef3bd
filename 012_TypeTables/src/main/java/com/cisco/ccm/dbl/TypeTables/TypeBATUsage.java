/*
 * Codes 1 to 6 name BAT usage kinds, keeping file formats at 3 apart from system file formats at
 * 5.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeBATUsage {
    public static long USAGE_SELECT = 1;
    public static long USAGE_SET_VALUES = 2;
    public static long USAGE_FILE_FORMAT = 3;
    public static long USAGE_UI_VALUES = 4;
    public static long USAGE_SYSTEM_FILE_FORMAT = 5;
    public static long USAGE_DISPLAY_QUERY = 6;
}
