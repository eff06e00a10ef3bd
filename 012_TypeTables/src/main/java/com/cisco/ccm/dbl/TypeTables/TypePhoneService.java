/*
 * Long codes for a phone service's type: a standard service, directories or messages.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePhoneService {
	public static long PHONE_SERVICE_STANDARD=0; // 0 - Standard
	public static long PHONE_SERVICE_DIRECTORIES=1; // 1 - Directories
	public static long PHONE_SERVICE_MESSAGES=2; // 2 - Messages
}
