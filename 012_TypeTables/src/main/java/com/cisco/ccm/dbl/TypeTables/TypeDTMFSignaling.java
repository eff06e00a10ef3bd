/*
 * DTMF signaling method codes start at 1, and 4 names the combination of the OOB and RFC2833
 * methods.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDTMFSignaling {
    public static long DTMF_BEST_EFFORT = 1;
    public static long DTMF_OOB = 2;
    public static long DTMF_RFC2833 = 3;
    public static long DTMF_OOB_AND_RFC2833 = 4;
}
