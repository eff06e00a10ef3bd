/*
 * Codes for a verification outcome, with 0 meaning not yet done and 2 meaning success.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDPVerificationStatus {
    public static long DP_VERIFICATION_NOT_DONE = 0;
    public static long DP_VERIFICATION_FAILED = 1;
    public static long DP_VERIFICATION_SUCCESS = 2;
}
