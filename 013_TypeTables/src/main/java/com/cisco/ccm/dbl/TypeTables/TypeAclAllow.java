/*
 * Maps the ACL verdict to long codes: 0 allows, 1 denies.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeAclAllow 
{
	public static final long ACLALLOW_ALLOW = 0L;
	public static final long ACLALLOW_DENY = 1L;
}
