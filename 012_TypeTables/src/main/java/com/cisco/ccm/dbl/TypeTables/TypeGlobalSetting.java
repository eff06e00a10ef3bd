/*
 * Keys 1 to 9, numbered without gaps, naming global settings.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeGlobalSetting {
    public static long GLOBAL_SETTING_MOBILITY_DEFAULT_EFA_DN_REF = 1;
    public static long GLOBAL_SETTING_DND_OPTION = 2;
    public static long GLOBAL_SETTING_DND_INCOMING_ALERT = 3;
    /**
     * Codes 4 and 5 form the secure shell user and password pair.
     */
    public static long GLOBAL_SETTING_SECURE_SHELL_USER = 4;
    public static long GLOBAL_SETTING_SECURE_SHELL_PASSWORD = 5;
    public static long GLOBAL_SETTING_CALLERID_DISPLAY_FORMAT = 6;
    public static long GLOBAL_SETTING_LINE_TEXT_LABEL_FORMAT = 7;
    /**
     * Codes 8 and 9 belong to the DN trace file size and its maximum count.
     */
    public static long GLOBAL_SETTING_DN_TRACE_FILE_SIZE = 8;
    public static long GLOBAL_SETTING_DN_TRACE_FILE_MAX_NUMBER = 9;
}
