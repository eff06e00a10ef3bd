package com.cisco.ccm.dbl.TypeTables;

/**
 * Parameter type codes. Values 0 to 4 name value types. Values 5 to 9 name digit-collection kinds.
 */
public final class TypeParam {
	public static long PARAM_BOOLEAN=0; // 0 - Boolean
	public static long PARAM_DOUBLE=1; // 1 - Double
	public static long PARAM_LONG=2; // 2 - Long
	public static long PARAM_STRING=3; // 3 - String
	public static long PARAM_DATE_TIME=4; // 4 - Date Time
	public static long PARAM_ANY_DIGIT=5; // 5 - Any Digit
	public static long PARAM_DIGITS=6; // 6 - Digits
	public static long PARAM_TIMEOUT=7; // 7 - Timeout
	public static long PARAM_TERMINATING=8; // 8 - Terminating
	public static long PARAM_MORE_DIGITS=9; // 9 - More Digits
}
