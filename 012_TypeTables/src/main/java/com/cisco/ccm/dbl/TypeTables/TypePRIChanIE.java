/*
 * Four consecutive long codes, zero through three, for the PRI channel IE setting.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePRIChanIE {
    public static final long PRI_CHAN_IE_NUMBER = 0x0L;
    public static final long PRI_CHAN_IE_SLOTMAP = 0x1L;
    public static final long PRI_CHAN_IE_NUMBER_WHEN_1B = 0x2L;
    public static final long PRI_CHAN_IE_CONTINUOUS_NUMBER = 0x3L;
}
