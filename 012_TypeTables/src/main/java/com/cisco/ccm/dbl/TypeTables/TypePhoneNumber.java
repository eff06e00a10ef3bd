package com.cisco.ccm.dbl.TypeTables;

/**
 * Holds the single phone number code, 0, as the default.
 */
public final class TypePhoneNumber {
	public static long CDS_PHONE_NUMBER_DEFAULT=0; // 0 - Phone Number Default
}
