/*
 * Long codes for the presentation setting: zero for not selected, one for allowed, two for
 * restricted.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePresentationBit {
    public static final long PRESENTATION_BIT_NOT_SELECTED = 0x0L;
    public static final long PRESENTATION_BIT_ALLOWED = 0x1L;
    public static final long PRESENTATION_BIT_RESTRICTED = 0x2L;
}
