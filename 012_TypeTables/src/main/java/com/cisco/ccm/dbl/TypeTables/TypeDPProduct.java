/*
 * Groups product codes as public static long fields, numbered 0 to 9 in sequence, with one
 * catch-all code set well apart.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDPProduct {
    public static long DP_PRODUCT_CUCM = 0;
    public static long DP_PRODUCT_CUCMBE = 1;
    public static long DP_PRODUCT_CVP = 2;
    public static long DP_PRODUCT_ICM = 3;
    public static long DP_PRODUCT_UCCX = 4;
    public static long DP_PRODUCT_IOS = 5;
    public static long DP_PRODUCT_EA = 6;
    public static long DP_PRODUCT_UC = 7;
    public static long DP_PRODUCT_CUP = 8;
    public static long DP_PRODUCT_UCCE = 9;
    /**
     * The catch-all code is 100, so this class leaves 10 through 99 unused.
     */
    public static long DP_PRODUCT_OTHER = 100;
}
