/*
 * Inter-cluster service codes 1 to 4: EMCC, PSTN access, RSVP agent, TFTP.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeInterClusterService {
    public static long IC_SERVICE_EMCC = 1;
    public static long IC_PSTN_ACCESS = 2;
    public static long IC_RSVP_AGENT = 3;
    public static long IC_SERVICE_TFTP = 4;
}
