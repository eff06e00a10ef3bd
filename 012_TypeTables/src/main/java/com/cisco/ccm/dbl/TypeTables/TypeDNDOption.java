package com.cisco.ccm.dbl.TypeTables;

/**
 * The TypeDNDOption defines the enumerated values associated with the
 * DND Option attribute on a line object.
 */
public final class TypeDNDOption
{
    /**
     * This integer represents the dnd option item for DND ringer off.
     */
    public static long DND_OPTION_RINGER_OFF = 0;

    /**
     * This integer represents the dnd option item for call reject.
     */
    public static long DND_OPTION_CALL_REJECT = 1;

    /**
     * This integer represents the dnd option item for common profile.
     */
    public static long DND_OPTION_COMMON_PROFILE = 2;
}
