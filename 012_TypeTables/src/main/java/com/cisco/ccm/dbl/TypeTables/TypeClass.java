/*
 * Static long codes for device classes, with low codes from one to twenty for device kinds and
 * codes 248 to 255 for template and profile kinds, EMCC and an invalid marker.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeClass {
    /**
     * Codes 3, 6, 9 and 11 are unused, so the values do not form a dense range and an array
     * indexed by code would have gaps.
     */
    public static long CLASS_PHONE = 1;
    public static long CLASS_GATEWAY = 2;
    public static long CLASS_CONF_BRIDGE = 4;
    public static long CLASS_MTP = 5;
    public static long CLASS_ROUTE_LIST = 7;
    public static long CLASS_VOICE_MAIL = 8;
    public static long CLASS_CTI_ROUTE_POINT = 10;
    public static long CLASS_MUSIC_ON_HOLD = 12;
    public static long CLASS_SIMULATION = 13;
    public static long CLASS_PILOT = 14;
    public static long CLASS_GATEKEEPER = 15;
    public static long CLASS_ADDON_MODULES = 16;
    public static long CLASS_HIDDEN_PHONE = 17;
    public static long CLASS_TRUNK = 18;
    public static long CLASS_ANN = 19;
    public static long CLASS_REMOTE_DESTINATION_PROFILE = 20;
    public static long CLASS_EMCC_TEMPLATE = 248;
    public static long CLASS_EMCC = 249;
    public static long CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE = 250;
    public static long CLASS_GATEWAY_TEMPLATE = 251;
    public static long CLASS_UDP_TEMPLATE = 252;
    public static long CLASS_PHONE_TEMPLATE = 253;
    public static long CLASS_DEVICE_PROFILE = 254;
    /**
     * 255 is the largest value an unsigned byte can hold, and every other class code here sits
     * below it.
     */
    public static long CLASS_INVALID = 255;
}
