/*
 * Long codes for the kind of a personal phone number; after undefined (0) and home (1), the values
 * step by ten: 11, 21, 31.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePersonalPhoneNumber {
	public static long PERSONAL_PHONE_NUMBER_UNDEF=0; // 0 - undefined
	public static long PERSONAL_PHONE_NUMBER_HOME=1; // 1 - home
	public static long PERSONAL_PHONE_NUMBER_WORK=11; // 11 - work
	public static long PERSONAL_PHONE_NUMBER_MOBILE=21; // 21 - mobile
	public static long PERSONAL_PHONE_NUMBER_RAW=31; // 31 - raw
}
