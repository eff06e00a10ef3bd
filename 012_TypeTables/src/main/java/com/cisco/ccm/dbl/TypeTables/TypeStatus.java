/*
 * Holds three long status codes: off 0, on 1, default 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeStatus {

	public static final long
	STATUS_OFF          = 0,
	STATUS_ON           = 1,
	STATUS_DEFAULT      = 2;
}
