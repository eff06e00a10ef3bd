/*
 * Holds three E911 message kind codes as long constants: 0, 1 and 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeE911Message
{
    public static final long E911_MESSAGE_AGREEMENT = 0;
    public static final long E911_MESSAGE_DISCLAIMER = 1;
    public static final long E911_MESSAGE_ERROR = 2;
}
