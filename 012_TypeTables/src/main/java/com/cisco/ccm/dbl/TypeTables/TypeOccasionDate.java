package com.cisco.ccm.dbl.TypeTables;

/**
 * Holds the single occasion date code, 0, as the default.
 */
public final class TypeOccasionDate {
	public static long CDS_OCCASION_DATE_DEFAULT=0; // 0 - Occasion Date Default
}
