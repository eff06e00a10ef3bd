/*
 * Names four phone display groups by long codes 1 to 4; the class holds only these constants.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCubaProductDisplayGroup 
{
	public static final long CUBA_DISPLAY_GROUP_ANALOG_PHONES = 1;
	public static final long CUBA_DISPLAY_GROUP_HW_IP_PHONES = 2;
	public static final long CUBA_DISPLAY_GROUP_SW_IP_PHONES = 3;
	public static final long CUBA_DISPLAY_GROUP_DUAL_MODE_PHONES = 4;
}
