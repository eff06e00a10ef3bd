/*
 * Holds two long string-format codes: name list 0 and name 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeStringFormat {

	public static final long
	STRING_FORMAT_NAME_LIST = 0x00,
	STRING_FORMAT_NAME      = 0x01;
}
