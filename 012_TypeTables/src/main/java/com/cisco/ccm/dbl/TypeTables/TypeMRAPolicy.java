/*
 * Three long MRA policy codes numbered 0 to 2, where 0 is NO_SERVICE.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMRAPolicy {
	public static final long	NO_SERVICE	                            = 0;
	public static final long	IM_PRESENCE                  	        = 1;
	public static final long	IM_PRESENCE_VOICE_VIDEO	                = 2;
}
