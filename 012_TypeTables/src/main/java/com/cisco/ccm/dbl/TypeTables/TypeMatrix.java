/*
 * Numeric long codes naming two matrix kinds: presence group 1 and RSVP policy 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMatrix
{
	public static long MATRIX_PRESENCE_GROUP = 1;
	public static long MATRIX_RSVP_POLICY = 2;
}
