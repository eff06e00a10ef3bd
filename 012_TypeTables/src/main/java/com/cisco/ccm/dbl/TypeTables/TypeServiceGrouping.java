/*
 * Long codes 0 to 11, with no gaps, naming the group a service belongs to.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeServiceGrouping{

    /**
     * Because the codes run unbroken from 0 to 11, they can index a table of 12 entries.
     */
    public static long CM_SERVICES  =   0;
    public static long CTI_SERVICES = 1;
    public static long CDR_SERVICES  =   2;
    public static long DB_ADMIN_SERVICES  =   3;
    public static long SERVICEABILITY_SERVICES  =   4;
    public static long SECURITY_SERVICES  =   5;
    public static long DIRECTORY_SERVICES  =   6;
    public static long BACKUP_RESTORE_SERVICES  =   7;
    public static long SYSTEM_SERVICES  =   8;
    public static long SOAP_SERVICES  =   9;
    public static long VOICE_QUALITY_REPORTER_SERVICES  =   10;
    public static long PLATFORM_SERVICES  =   11;

}
