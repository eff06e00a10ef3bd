/*
 * Numeric long codes for matrix entry values: RSVP policies take 0–4 and presence settings take
 * 5–7.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMatrixValue
{
    public static long RSVP_POLICY_SYSTEM_DEFAULT					= 0;
    public static long RSVP_POLICY_NO_RESERVATION					= 1;
    public static long RSVP_POLICY_OPTIONAL_VIDEO_DESIRED			= 2;
    public static long RSVP_POLICY_MANDATORY					= 3;
    public static long RSVP_POLICY_MANDATORY_VIDEO_DESIRED			= 4;
	
    /**
     * Presence values continue at 5 instead of restarting at 0, so no RSVP code equals a presence
     * code.
     */
    public static long PRESENCE_ALLOW				= 5;
    public static long PRESENCE_DISALLOW			= 6;
    
    public static long MATRIX_VALUE_PRESENCE_SYSTEM_DEFAULT 	= 7;
}
