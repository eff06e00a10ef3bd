/*
 * Long codes for whether phone personalization is off, on, limited to HTTPS, or left at the
 * default.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePhonePersonalization {
	public static long PHONEPERSONALIZATION_DISABLED=0; // 0 - Disabled
	public static long PHONEPERSONALIZATION_ENABLED=1; // 1 - Enabled
	public static long PHONEPERSONALIZATION_HTTPS_ONLY=2; // 2 - HTTPS only
	public static long PHONEPERSONALIZATION_DEFAULT=3; // 3 - Default
}
