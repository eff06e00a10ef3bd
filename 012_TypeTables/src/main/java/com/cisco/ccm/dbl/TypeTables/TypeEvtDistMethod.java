/*
 * Event distribution method codes 0 to 3: single RR, primary fail, and two load-share variants for
 * primary and anywhere.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeEvtDistMethod {
    public static long CDS_EVT_DIST_METHOD_SINGLE_RR = 0;
    public static long CDS_EVT_DIST_METHOD_PRIMARY_FAIL = 1;
    public static long CDS_EVT_DIST_METHOD_LOAD_SHARE_PRIMARY = 2;
    public static long CDS_EVT_DIST_METHOD_LOAD_SHARE_ANYWHERE = 3;
}
