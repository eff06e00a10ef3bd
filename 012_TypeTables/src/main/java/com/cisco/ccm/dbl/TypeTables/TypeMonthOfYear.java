/*
 * Long codes for calendar months: January through December take 1 to 12, so each code equals the
 * usual month number, and 0 means no month.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMonthOfYear {
	/**
	 * Zero lies outside the 1 to 12 month range, so it cannot be mistaken for a real month.
	 */
	public static long MONTHOFYEAR_NONE=0; // 0 - None
	public static long MONTHOFYEAR_JAN=1; // 1 - January
	public static long MONTHOFYEAR_FEB=2; // 2 - February
	public static long MONTHOFYEAR_MAR=3; // 3 - March
	public static long MONTHOFYEAR_APR=4; // 4 - April
	public static long MONTHOFYEAR_MAY=5; // 5 - May
	public static long MONTHOFYEAR_JUN=6; // 6 - June
	public static long MONTHOFYEAR_JUL=7; // 7 - July
	public static long MONTHOFYEAR_AUG=8; // 8 - August
	public static long MONTHOFYEAR_SEP=9; // 9 - September
	public static long MONTHOFYEAR_OCT=10; // 10 - October
	public static long MONTHOFYEAR_NOV=11; // 11 - November
	public static long MONTHOFYEAR_DEC=12; // 12 - December
}
