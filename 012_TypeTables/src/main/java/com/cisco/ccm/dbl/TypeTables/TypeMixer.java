/*
 * Three long mixer codes numbered 0 to 2, where 0 means no mixer selected.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMixer {
	public static final long MIXER_NOT_SELECTED               =    0L;
	public static final long MIXER_MULTICAST_POINT            =    1L;
	public static final long MIXER_UNICAST_BRIDGE             =    2L;
}
