package com.cisco.ccm.dbl.TypeTables;

/**
 * Pickup notification codes, where 3 combines the audio alert (1) and the visual alert (2).
 */
public final class TypePickupNotification {
	public static long NOTIFY_NO_ALERT=0; // 0 - No Alert
	public static long NOTIFY_AUDIO_ALERT=1; // 1 - Audio Alert
	public static long NOTIFY_VISUAL_ALERT=2; // 2 - Visual Alert
	public static long NOTIFY_AUDIO_VISUAL_ALERT=3; // 3 - Audio and Visual Alert
}
