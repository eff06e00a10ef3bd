/*
 * Two long media codes: 0 marks invalid and 1 marks audio.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMedia {
	public static final long MEDIA_INVALID = 0;
	public static final long MEDIA_AUDIO   = 1;
}
