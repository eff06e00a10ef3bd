/*
 * Gives each product configuration setting a numeric code in a public static long field. The codes
 * rise from 2 to 34 without repeats but skip 3, 5, 9 through 16, 19 and 28, so no setting here has
 * code 0 or 1, and a lookup must not assume consecutive values.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeProductConfig {
    public static long PRODUCT_CONFIG_CALLING_PARTY_SELECTION = 2;
    public static long PRODUCT_CONFIG_CLOCK_REFERENCE = 4;
    public static long PRODUCT_CONFIG_CSU_PARM = 6;
    public static long PRODUCT_CONFIG_DEVICE_PROTOCOL = 7;
    public static long PRODUCT_CONFIG_DIGIT_SENDING = 8;
    /**
     * After 8 the codes jump to 17, so a value from 9 to 16 names no setting.
     */
    public static long PRODUCT_CONFIG_PRI_PROTOCOL_T1 = 17;
    public static long PRODUCT_CONFIG_PROTOCOL_SIDE = 18;
    public static long PRODUCT_CONFIG_START_DIAL_PROTOCOL = 20;
    public static long PRODUCT_CONFIG_TRUNK = 21;
    public static long PRODUCT_CONFIG_ZERO_SUPPRESSION_PRI = 22;
    public static long PRODUCT_CONFIG_ZERO_SUPPRESSION_T1 = 23;
    public static long PRODUCT_CONFIG_FRAMING_PRI = 24;
    public static long PRODUCT_CONFIG_FRAMING_T1 = 25;
    public static long PRODUCT_CONFIG_ZERO_SUPPRESSION_E1 = 26;
    public static long PRODUCT_CONFIG_MGCP_COMPATIBLE_MODULES = 27;
    public static long PRODUCT_CONFIG_MGCP_SLOT_MODULE_MAP = 29;
    public static long PRODUCT_CONFIG_MGCP_MODULE_VIC_MAP = 30;
    public static long PRODUCT_CONFIG_PRI_PROTOCOL_E1 = 31;
    public static long PRODUCT_CONFIG_NETWORK_LOCALE = 32;
    public static long PRODUCT_CONFIG_ENCODE = 33;
    public static long PRODUCT_CONFIG_BRI_PROTOCOL = 34;
}
