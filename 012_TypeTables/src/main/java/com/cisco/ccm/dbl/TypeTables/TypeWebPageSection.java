/*
 * Holds long codes 1 to 28, one per web page section, numbered without gaps. Codes 1 to 17 name
 * device and phone settings sections, while 18 to 28 all carry the universal line template prefix.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Being compile-time constants, these values are copied into each class that reads them, so
 * renumbering a section means recompiling those classes as well.
 */
public final class TypeWebPageSection {
    public static final long WPS_REQUIRED_AND_FREQUENTLY_ENTERED_SETTINGS = 1;
    public static final long WPS_PHONE_BUTTONS_CONFIGURATION = 2;
    public static final long WPS_DEVICE_SETTINGS = 3;
    public static final long WPS_DEVICE_ROUTING_SETTINGS = 4;
    public static final long WPS_PHONE_SETTINGS = 5;
    public static final long WPS_PROTOCOL_SETTINGS = 6;
    public static final long WPS_IP_PHONE_SERVICES_SUBSCRIPTION = 7;
    public static final long WPS_SECURITY_SETTINGS = 8;
    public static final long WPS_SERVICE_CONFIGURATION_SETTINGS = 9;
    public static final long WPS_TROUBLESHOOTING_SETTINGS = 10;
    public static final long WPS_LOCALE_SETTINGS = 11;
    public static final long WPS_MLPP_SETTINGS = 12;
    public static final long WPS_DND_SETTINGS = 13;
    public static final long WPS_AAR_SETTINGS = 14;
    public static final long WPS_IP_BLF_SETTINGS = 15;
    public static final long WPS_MUSIC_ON_HOLD_SETTINGS = 16;
    public static final long WPS_LOCATION_SETTINGS = 17;
    /**
     * Codes from 18 on share the universal line template prefix; 18 is its required settings
     * section and 19 to 25 its line settings groups.
     */
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_REQUIRED_SETTINGS = 18;
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_DIRECTORY_NUMBER_SETTINGS = 19;
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_MOH_SETTINGS = 20;
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_AAR_SETTINGS = 21;
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_CALL_FORWARD_SETTINGS = 22;
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_PARK_MONITORING_SETTINGS = 23;
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_MLPP_SETTINGS = 24;
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_HOLD_REVERSION_SETTINGS = 25;
    /**
     * Codes 26 to 28 cover the alternate number sections: enterprise, E.164 and PSTN failover.
     */
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_ENTERPRISE_ALTERNATE_NUMBER = 26;
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_E164_ALTERNATE_NUMBER = 27;
    public static final long WPS_UNIVERSAL_LINE_TEMPLATE_PSTN_FAILOVER_FOR_ALTERNATE_NUMBER = 28;
}
