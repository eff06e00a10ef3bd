/*
 * Long codes for the order in which first and last names are shown, with 0 meaning none.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeNameDisplayFormat {
	public static long NAME_DISPLAY_FORMAT_NONE=0; // 0 - None
	public static long NAME_DISPLAY_FORMAT_FIRSTNAME_LASTNAME=1; // 1 - FirstName LastName
	public static long NAME_DISPLAY_FORMAT_LASTNAME_FIRSTNAME=2; // 2 - LastName, FirstName
}
