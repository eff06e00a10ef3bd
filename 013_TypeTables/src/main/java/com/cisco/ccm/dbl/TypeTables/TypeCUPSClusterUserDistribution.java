/*
 * Three long codes, 0 to 2, choosing how cluster users are distributed: primary, secondary, or
 * balanced between the two.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCUPSClusterUserDistribution {
	public static final long CUPS_CLUSTER_USER_DIST_PRIMARY = 0;				//Primary
	public static final long CUPS_CLUSTER_USER_DIST_SECONDARY = 1;				//Secondary
	public static final long CUPS_CLUSTER_USER_DIST_50_50 = 2;					//Balance
}
