/*
 * Maps ACL direction to long codes: 0 trusted, 1 downstream.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeAclDirection 
{
	public static final long ACLDIRECTION_TRUSTED = 0L;
	public static final long ACLDIRECTION_DOWNSTREAM = 1L;
}
