/*
 * Codes the logical partition policy: 0 for the default, 1 to allow, 2 to deny.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLogicalPartitionPolicy {
	public static long LOGICAL_PARTITION_DEFAULT_POLICY;
	public static long LOGICAL_PARTITION_POLICY_ALLOW;
	public static long LOGICAL_PARTITION_POLICY_DENY;

    static
    {
       LOGICAL_PARTITION_DEFAULT_POLICY = 0;
       LOGICAL_PARTITION_POLICY_ALLOW = 1;
       LOGICAL_PARTITION_POLICY_DENY = 2;
    }
}
