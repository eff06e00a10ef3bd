/*
 * Codes six resource operation modes from 0 to 5 without gaps, with read at 0, so an unset long
 * field reads as the read mode.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeResourceOpMode {
    public static long CDS_RESOURCE_OP_MODE_READ = 0;
    public static long CDS_RESOURCE_OP_MODE_CREATE = 1;
    public static long CDS_RESOURCE_OP_MODE_UPDATE = 2;
    public static long CDS_RESOURCE_OP_MODE_DELETE = 3;
    public static long CDS_RESOURCE_OP_MODE_HEAD = 4;
    public static long CDS_RESOURCE_OP_MODE_OPTIONS = 5;
}
