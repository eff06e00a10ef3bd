/*
 * Holds a single code, 0, for the default ring tone.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeRingTone {
    public static long CDS_RING_TONE_DEFAULT = 0;
}
