/*
 * Two service codes, 1 and 2; no field takes 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSAFService {
    public static long SAF_SERVICE_CCD_ADVERTISING_SERVICE = 1;
    public static long SAF_SERVICE_CCD_REQUESTING_SERVICE = 2;
}
