/*
 * Long codes for a pattern's precedence level, numbered 0 through 6.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePatternPrecedence {
	public static long PATTERN_PRECEDENCE_FLASH_OVERRIDE=0; // 0 - Flash Override
	public static long PATTERN_PRECEDENCE_FLASH=1; // 1 - Flash
	public static long PATTERN_PRECEDENCE_IMMEDIATE=2; // 2 - Immediate
	public static long PATTERN_PRECEDENCE_PRIORITY=3; // 3 - Priority
	public static long PATTERN_PRECEDENCE_ROUTINE=4; // 4 - Routine
	/**
	 * Default and Executive Override take 5 and 6, after the five named levels that run from 0 to
	 * 4.
	 */
	public static long PATTERN_PRECEDENCE_DEFAULT=5; // 5 - Default
	public static long PATTERN_PRECEDENCE_EXECUTIVE_OVERRIDE=6; // 6 - Executive Override
}
