/*
 * Assigns long codes 1 to 5 to the kinds of call a DSCP setting can cover, with audio, video and
 * telepresence each getting its own code.
 */
package com.cisco.ccm.dbl.TypeTables;

/*
 *  DSCP Setting pseudo types
 */
public final class TypeDSCPSetting 
{
	public static final long DSCP_SETTING_AUDIO_CALLS                 = 1;
	public static final long DSCP_SETTING_VIDEO_CALLS                 = 2;
	public static final long DSCP_SETTING_AUDIO_FOR_VIDEO_CALLS       = 3;
	public static final long DSCP_SETTING_TELEPRESENCE_CALLS          = 4;
	public static final long DSCP_SETTING_AUDIO_FOR_TELEPRESENCE_CALLS= 5;
}
