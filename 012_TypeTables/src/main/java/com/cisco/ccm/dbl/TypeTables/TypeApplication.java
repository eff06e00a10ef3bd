/*
 * Identifies applications by consecutive long codes 1 to 8; there is no constant for 0, so a zero
 * value matches none of them.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeApplication {
    public static long APPLICATION_CCMADMIN = 1;
    public static long APPLICATION_CCMSERVICE = 2;
    public static long APPLICATION_CTI = 3;
    public static long APPLICATION_AXL_DATABASE = 4;
    public static long APPLICATION_EM = 5;
    public static long APPLICATION_CCMUSER = 6;
    public static long APPLICATION_CUREPORTING = 7;
    public static long APPLICATION_DNA = 8;
}
