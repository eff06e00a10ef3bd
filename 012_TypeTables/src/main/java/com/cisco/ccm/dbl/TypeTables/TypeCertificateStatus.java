/*
 * Static long codes one to thirty-three for the status of a certificate operation: none,
 * scheduled, success and general failure for upgrade, delete and troubleshoot, then detailed
 * failure reasons for each.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCertificateStatus {
    /**
     * Codes 3 to 5 are successes and 6 to 8 are general failures, each group in the order upgrade,
     * delete, troubleshoot.
     */
    public static long CERT_STATUS_NONE = 1;
    public static long CERT_STATUS_SCHEDULE = 2;
    public static long CERT_STATUS_UPGRADE_SUCCESS = 3;
    public static long CERT_STATUS_DELETE_SUCCESS = 4;
    public static long CERT_STATUS_TROUBLESHOOT_SUCCESS = 5;
    public static long CERT_STATUS_UPGRADE_FAIL = 6;
    public static long CERT_STATUS_DELETE_FAIL = 7;
    public static long CERT_STATUS_TROUBLESHOOT_FAIL = 8;
    /**
     * Upgrade failure reasons run 9 to 17; delete repeats the same nine reasons in the same order
     * at 18 to 26, so a delete reason is the upgrade reason plus nine, e.g. 14 timed out becomes
     * 23.
     */
    public static long CERT_STATUS_UPGRADE_FAIL_INVALID_LSC = 9;
    public static long CERT_STATUS_UPGRADE_FAIL_INVALID_AUTH_STR = 10;
    public static long CERT_STATUS_UPGRADE_FAIL_INVALID_MIC = 11;
    public static long CERT_STATUS_UPGRADE_FAIL_INVALID_CRENDENTIALS = 12;
    public static long CERT_STATUS_UPGRADE_FAIL_PHONE_COMM_ERROR = 13;
    public static long CERT_STATUS_UPGRADE_FAIL_OP_TIMED_OUT = 14;
    public static long CERT_STATUS_UPGRADE_FAIL_CA_COMM_ERROR = 15;
    public static long CERT_STATUS_UPGRADE_FAIL_CA_REJECT = 16;
    public static long CERT_STATUS_UPGRADE_FAIL_LATE_REQUEST = 17;
    public static long CERT_STATUS_DELETE_FAIL_INVALID_LSC = 18;
    public static long CERT_STATUS_DELETE_FAIL_INVALID_AUTH_STR = 19;
    public static long CERT_STATUS_DELETE_FAIL_INVALID_MIC = 20;
    public static long CERT_STATUS_DELETE_FAIL_INVALID_CRENDENTIALS = 21;
    public static long CERT_STATUS_DELETE_FAIL_PHONE_COMM_ERROR = 22;
    public static long CERT_STATUS_DELETE_FAIL_OP_TIMED_OUT = 23;
    public static long CERT_STATUS_DELETE_FAIL_CA_COMM_ERROR = 24;
    public static long CERT_STATUS_DELETE_FAIL_CA_REJECT = 25;
    public static long CERT_STATUS_DELETE_FAIL_LATE_REQUEST = 26;
    /**
     * Troubleshoot reasons at 27 to 33 keep the same order but lack the two CA reasons, so adding
     * eighteen to an upgrade reason works only through timed out: 14 maps to 32, while
     * LATE_REQUEST is 33, not 35.
     */
    public static long CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_LSC = 27;
    public static long CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_AUTH_STR = 28;
    public static long CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_MIC = 29;
    public static long CERT_STATUS_TROUBLESHOOT_FAIL_INVALID_CRENDENTIALS = 30;
    public static long CERT_STATUS_TROUBLESHOOT_FAIL_PHONE_COMM_ERROR = 31;
    public static long CERT_STATUS_TROUBLESHOOT_FAIL_OP_TIMED_OUT = 32;
    public static long CERT_STATUS_TROUBLESHOOT_FAIL_LATE_REQUEST = 33;
}
