/*
 * Two long codes that start at one, so zero names no media source here.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePreferredMediaSource {
    public static final long PREFERRED_MEDIA_SOURCE_GATEWAY = 0x1L;
    public static final long PREFERRED_MEDIA_SOURCE_PHONE = 0x2L;
}
