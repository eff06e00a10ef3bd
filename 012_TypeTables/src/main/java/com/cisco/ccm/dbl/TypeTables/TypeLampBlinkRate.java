/*
 * Holds fixed long codes 1 to 5 for lamp blink rates: off, on, wink, flash and blink.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLampBlinkRate
    {
    /**
     * Off is code 1, not 0; no rate here uses 0.
     */
    public static final long LAMP_BLINK_RATE_OFF = 1;
    public static final long LAMP_BLINK_RATE_ON = 2;
    public static final long LAMP_BLINK_RATE_WINK = 3;
    public static final long LAMP_BLINK_RATE_FLASH = 4;
    public static final long LAMP_BLINK_RATE_BLINK = 5;
    }
