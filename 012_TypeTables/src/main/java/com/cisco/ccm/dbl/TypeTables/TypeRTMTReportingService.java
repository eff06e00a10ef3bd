/*
 * Codes 1 to 3; the values 1 and 2 also appear in TypeSAFService under different field names.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeRTMTReportingService {
    public static long SAF_SERVICE_CCD_LEARNED_PATTERN_INFO = 1;
    public static long SAF_SERVICE_FORWARDER_INFO = 2;
    public static long DNA_CCD_LEARNED_PATTERN = 3;
}
