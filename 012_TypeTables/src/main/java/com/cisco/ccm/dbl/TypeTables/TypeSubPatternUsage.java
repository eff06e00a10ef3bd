/*
 * Holds seven long sub-pattern usage codes, numbered 0x00 through 0x06 without gaps.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSubPatternUsage {

	/**
	 * Zero is named NONE, and each other code names a kind of usage.
	 */
	public static final long
	SUB_PATTERN_USAGE_NONE               = 0x00,
	SUB_PATTERN_USAGE_SYSTEM_BLOCK       = 0x01,
	SUB_PATTERN_USAGE_SYSTEM_ABBREVIATE  = 0x02,
	SUB_PATTERN_USAGE_COUNTRY_DIAL_PLAN  = 0x03,
	SUB_PATTERN_USAGE_EMERGENCY          = 0x04,
	SUB_PATTERN_USAGE_USER_TRANSLATION   = 0x05,
	SUB_PATTERN_USAGE_FEATURE_BLOCK      = 0x06;
}
