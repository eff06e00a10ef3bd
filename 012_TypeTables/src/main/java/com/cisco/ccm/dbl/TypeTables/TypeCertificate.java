/*
 * Static long codes for a certificate state, from unknown and absent to LSC, MIC or both.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCertificate {
    public static long CERT_UNKNOWN = 0;
    public static long CERT_DOESNT_EXIST = 1;
    public static long CERT_IS_LSC = 2;
    public static long CERT_IS_MIC = 3;
    public static long CERT_IS_MIC_AND_LSC = 4;
}
