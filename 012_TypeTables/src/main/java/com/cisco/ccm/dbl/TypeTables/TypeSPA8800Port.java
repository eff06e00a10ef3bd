/*
 * Holds long codes 1 to 8 for SPA8800 ports, alternating phone and line.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSPA8800Port {
    /**
     * Phone n has code 2n-1 and line n has code 2n, so PHONE3 is 5 and LINE3 is 6.
     */
    public static final long SPA8800_PHONE1 = 1;
    public static final long SPA8800_LINE1 = 2;
    public static final long SPA8800_PHONE2 = 3;
    public static final long SPA8800_LINE2 = 4;
    public static final long SPA8800_PHONE3 = 5;
    public static final long SPA8800_LINE3 = 6;
    public static final long SPA8800_PHONE4 = 7;
    public static final long SPA8800_LINE4 = 8;
}
