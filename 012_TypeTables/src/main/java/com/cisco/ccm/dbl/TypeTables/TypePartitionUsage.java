/*
 * Long codes for partition usage; 13 and 21 match the intercom and learned codes in
 * TypePatternUsage.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePartitionUsage {
	public static long PARTITION_USAGE_INTERCOM=13; // 13 - InterCom Partitions
	public static long PARTITION_USAGE_LEARNED=21; // 21 - Learned Partitions
	public static long PARTITION_USAGE_GENERAL=99; // 99 - General
}
