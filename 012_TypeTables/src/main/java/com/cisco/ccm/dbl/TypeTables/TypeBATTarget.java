/*
 * Names the item kinds a BAT operation acts on, with 0 meaning none, 1 to 20 consecutive, then 24
 * and 25.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeBATTarget {
    /**
     * ITEM_NONE is 0, which is also the value a long field holds before it is assigned.
     */
    public static long ITEM_NONE = 0;
    public static long ITEM_PHONES = 1;
    public static long ITEM_USERS = 2;
    public static long ITEM_USERDEVICEPROFILES = 3;
    public static long ITEM_VG200_GATEWAYS = 4;
    public static long ITEM_CAT6K_FXS_PORTS = 5;
    public static long ITEM_LINES = 6;
    public static long ITEM_PICKUP_GROUPS = 7;
    public static long ITEM_FORCED_AUTHORIZATION_CODES = 8;
    public static long ITEM_CLIENT_MATTER_CODES = 9;
    public static long ITEM_CAPF = 10;
    public static long ITEM_PHONES_USERS = 11;
    public static long ITEM_MANAGERS = 12;
    public static long ITEM_ASSISTANTS = 13;
    public static long ITEM_MANAGERS_ASSISTANTS = 14;
    public static long ITEM_COMMERCIAL_IMPORT_EXPORT = 15;
    public static long ITEM_CUPUSERS = 16;
    public static long ITEM_LINE_APPEARANCE = 17;
    public static long ITEM_ACCESS_LISTS= 18;
    public static long ITEM_REMOTE_DESTINATION_PROFILES = 19;
    public static long ITEM_REMOTE_DESTINATION = 20;
    /**
     * Codes 21 to 23 have no constant, so the last two kinds sit at 24 and 25.
     */
    public static long ITEM_VIPR = 24;
    public static long ITEM_MOBILITY_PROFILES = 25;
}
