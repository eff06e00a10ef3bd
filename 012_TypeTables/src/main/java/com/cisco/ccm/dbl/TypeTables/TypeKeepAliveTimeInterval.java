/*
 * Holds fixed long codes 0 to 6 for keep-alive interval choices; each code is a step index, not a
 * count of minutes.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeKeepAliveTimeInterval
    {
    public static final long KEEP_ALIVE_TIME_INTERVAL_ZERO = 0;
    /**
     * Code 1 names five minutes, so each named interval is five times its code, e.g. code 6 names
     * thirty minutes.
     */
    public static final long KEEP_ALIVE_TIME_INTERVAL_FIVE_MINS = 1;
    public static final long KEEP_ALIVE_TIME_INTERVAL_TEN_MINS = 2;
    public static final long KEEP_ALIVE_TIME_INTERVAL_FIFTEEN_MINS = 3;
    public static final long KEEP_ALIVE_TIME_INTERVAL_TWENTY_MINS = 4;
    public static final long KEEP_ALIVE_TIME_INTERVAL_TWENTYFIVE_MINS = 5;
    public static final long KEEP_ALIVE_TIME_INTERVAL_THIRTY_MINS = 6;
    }
