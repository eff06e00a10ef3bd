/*
 * Long codes that tell an ordinary pattern (1) from a PLAR pattern (2).
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePattern {
	public static long PATTERN_PATTERN=1; // 1 - Pattern
	public static long PATTERN_PLAR=2; // 2 - PLAR
}
