/*
 * Holds start-dial protocol codes as long constants, numbered 0x00 through 0x04, with 0x00 named
 * not set.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeStartDialProtocol {

	public static final long
	START_DIAL_NOT_SET						      = 0x00,
	START_DIAL_IMMEDIATE					      = 0x01,
	START_DIAL_WINK_START_FEATURE_GROUP_B = 0x02,
	START_DIAL_DELAY_DIAL					    = 0x03,
	START_DIAL_WINK_START_FEATURE_GROUP_D = 0x04;
}
