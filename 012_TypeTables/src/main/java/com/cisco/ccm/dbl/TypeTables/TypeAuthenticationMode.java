/*
 * Lists four authentication modes, codes 1 to 4; codes 3 and 4 differ in which certificate kind
 * takes precedence.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeAuthenticationMode {
    public static long AUTH_BY_STR = 1;
    public static long AUTH_BY_NULL_STR = 2;
    public static long AUTH_BY_CERT_PRECED_LSC = 3;
    public static long AUTH_BY_CERT_PRECED_MIC = 4;
}
