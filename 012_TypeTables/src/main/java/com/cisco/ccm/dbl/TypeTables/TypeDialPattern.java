/*
 * Two dial pattern codes, numbered 1 and 2; no code uses 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDialPattern {
    public static long DIAL_PATTERN_05_12 = 1;
    public static long DIAL_PATTERN_40_60_TNP = 2;
}
