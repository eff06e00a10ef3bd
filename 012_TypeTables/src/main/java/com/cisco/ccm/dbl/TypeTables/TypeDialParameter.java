/*
 * Dial parameter codes: digits is 1, then button, timeout and user take 9, 10 and 11.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDialParameter {
    public static long DIAL_PARAMATER_DIGITS = 1;
    public static long DIAL_PARAMETER_BUTTON = 9;
    public static long DIAL_PARAMETER_TIMEOUT = 10;
    public static long DIAL_PARAMETER_USER = 11;
}
