/*
 * Classifies BAT files by kind with consecutive codes 0 to 7, where 0 means none, so every value
 * in that range names exactly one constant.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeBATFile {
    public static long BATFILE_NONE = 0;
    public static long BATFILE_INSERT_FILES = 1;
    public static long BATFILE_EXPORT_FILES = 2;
    public static long BATFILE_REPORT_FILES = 3;
    public static long BATFILE_CUSTOM_FILES = 4;
    public static long BATFILE_LOG_FILES = 5;
    public static long BATFILE_EXCEL_TEMPLATE = 6;
    public static long BATFILE_TAR_FILES = 7;
}
