/*
 * Day-of-month codes where, for 1 to 28, the value equals the calendar day, so a caller can use
 * the code directly as the day number. Two special codes sit below that range.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDayOfMonth {
    /**
     * -1 marks the last day of the month rather than a fixed day, so code that treats the value as
     * a day number has to check for it first.
     */
    public static long DAYOFMONTH_LAST_DAY = -1;
    /**
     * 0 means no day is set; it is the only code between the last-day marker and day 1.
     */
    public static long DAYOFMONTH_NONE = 0;
    public static long DAYOFMONTH_ONE = 1;
    public static long DAYOFMONTH_TWO = 2;
    public static long DAYOFMONTH_THREE = 3;
    public static long DAYOFMONTH_FOUR = 4;
    public static long DAYOFMONTH_FIVE = 5;
    public static long DAYOFMONTH_SIX = 6;
    public static long DAYOFMONTH_SEVEN = 7;
    public static long DAYOFMONTH_EIGHT = 8;
    public static long DAYOFMONTH_NINE = 9;
    public static long DAYOFMONTH_TEN = 10;
    public static long DAYOFMONTH_ELEVEN = 11;
    public static long DAYOFMONTH_TWELVE = 12;
    public static long DAYOFMONTH_THIRTEEN = 13;
    public static long DAYOFMONTH_FOURTEEN = 14;
    public static long DAYOFMONTH_FIFTEEN = 15;
    public static long DAYOFMONTH_SIXTEEN = 16;
    public static long DAYOFMONTH_SEVENTEEN = 17;
    public static long DAYOFMONTH_EIGHTEEN = 18;
    public static long DAYOFMONTH_NINTEEN = 19;
    public static long DAYOFMONTH_TWENTY = 20;
    public static long DAYOFMONTH_TWENTYONE = 21;
    public static long DAYOFMONTH_TWENTYTWO = 22;
    public static long DAYOFMONTH_TWENTYTHREE = 23;
    public static long DAYOFMONTH_TWENTYFOUR = 24;
    public static long DAYOFMONTH_TWENTYFIVE = 25;
    public static long DAYOFMONTH_TWENTYSIX = 26;
    public static long DAYOFMONTH_TWENTYSEVEN = 27;
    /**
     * Day codes stop at 28; the class defines no constant for days 29, 30 or 31.
     */
    public static long DAYOFMONTH_TWENTYEIGHT = 28;
}
