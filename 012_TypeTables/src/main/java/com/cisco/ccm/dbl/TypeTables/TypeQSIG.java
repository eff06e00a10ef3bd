/*
 * Names eight QSIG configuration states from 0 to 7 without gaps, where 0 means not set, matching
 * the default of a long field before assignment.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeQSIG {
    public static long QSIG_NOT_SET = 0;
    public static long QSIG_ALL_PRI_QSIG = 1;
    public static long QSIG_MISCIBLE_MIX = 2;
    public static long QSIG_H323 = 3;
    public static long QSIG_MIXED_NONQSIG = 4;
    public static long QSIG_INVALID_CONFIGURATION = 5;
    public static long QSIG_ALL_SIP = 6;
    public static long QSIG_MIXED_SIP = 7;
}
