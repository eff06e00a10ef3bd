package com.cisco.ccm.dbl.TypeTables;

/**
 * Service display codes, where 2 uses both the default service and the alternate URL, and 3 is the
 * default.
 */
public final class TypePhoneServiceDisplay {
	public static long PHONE_SERVICE_DISPLAY_INTERNAL=0; // 0 - Use default service
	public static long PHONE_SERVICE_DISPLAY_EXTERNAL_URL=1; // 1 - Use alternate URL
	public static long PHONE_SERVICE_DISPLAY_BOTH=2; // 2 - Use both defined
	public static long PHONE_SERVICE_DISPLAY_DEFAULT=3; // 3 - Default
}
