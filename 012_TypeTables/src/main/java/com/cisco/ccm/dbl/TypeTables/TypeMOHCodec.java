/*
 * Four long codec constants, each a distinct single bit (1, 2, 4, 8), so they never overlap.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMOHCodec {
	public static final long CODEC_711_ULAW =  	1;
	public static final long CODEC_711_ALAW =  	2;
	public static final long CODEC_729  	=  	4;
	public static final long CODEC_WIDEBAND =  	8;
}
