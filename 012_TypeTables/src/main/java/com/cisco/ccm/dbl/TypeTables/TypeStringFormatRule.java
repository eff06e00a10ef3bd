/*
 * Holds twelve long codes for string-format rules, numbered 0x00 through 0x0B without gaps.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeStringFormatRule {

	/**
	 * Codes whose names contain NAME_LIST (0x00 to 0x03, 0x07, 0x09) stand apart from plain NAME
	 * codes, and most of them have a NAME twin, such as 0x01 and 0x04.
	 */
	public static final long
	STRING_FORMAT_RULE_NAME_LIST_LASTCOMMA_FIRST       = 0x00,
	STRING_FORMAT_RULE_NAME_LIST_LAST_FIRST             = 0x01,
	STRING_FORMAT_RULE_NAME_LIST_FIRST_LAST             = 0x02,
	STRING_FORMAT_RULE_NAME_LIST_LASTFIRST              = 0x03,
	STRING_FORMAT_RULE_NAME_LAST_FIRST                  = 0x04,
	STRING_FORMAT_RULE_NAME_FIRST_LAST                  = 0x05,
	STRING_FORMAT_RULE_NAME_LASTFIRST                   = 0x06,
	STRING_FORMAT_RULE_NAME_LIST_ONENAME                = 0x07,
	STRING_FORMAT_RULE_NAME_ONENAME                     = 0x08,
	STRING_FORMAT_RULE_NAME_LIST_FIRST_PATERNAL         = 0x09,
	STRING_FORMAT_RULE_NAME_FIRST_PATERNAL              = 0x0A,
	STRING_FORMAT_RULE_NAME_FAMILY_PATERNAL_FIRST       = 0x0B;
	
}
