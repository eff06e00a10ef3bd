/*
 * Long codes for a pattern's route class, from 0 to 5; voice and data each have a hotline
 * counterpart, at 4 and 5.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePatternRouteClass {
	public static long PATTERN_ROUTE_CLASS_DEFAULT=0; // 0 - Default
	public static long PATTERN_ROUTE_CLASS_VOICE=1; // 1 - Voice
	public static long PATTERN_ROUTE_CLASS_DATA=2; // 2 - Data
	public static long PATTERN_ROUTE_CLASS_NOSAT=3; // 3 - NOSAT
	public static long PATTERN_ROUTE_CLASS_HOTLINE_VOICE=4; // 4 - Hotline Voice
	public static long PATTERN_ROUTE_CLASS_HOTLINE_DATA=5; // 5 - HotLine Data
}
