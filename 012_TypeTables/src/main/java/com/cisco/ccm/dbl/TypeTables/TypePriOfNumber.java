/*
 * Five long codes for a number's type: zero is the CM entry, followed by unknown, national,
 * international and subscriber.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePriOfNumber {
    public static final long PRI_OF_NUMBER_CM = 0x0L;
    public static final long PRI_OF_NUMBER_UNKNOWN = 0x1L;
    public static final long PRI_OF_NUMBER_NATIONAL = 0x2L;
    public static final long PRI_OF_NUMBER_INTERNATIONAL = 0x3L;
    public static final long PRI_OF_NUMBER_SUBSCRIBER = 0x4L;
}
