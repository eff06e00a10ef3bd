/*
 * Holds Wi-Fi frequency codes: 0 auto, 1 for 2.4 GHz, 2 for 5 GHz.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeWiFiFrequency {
    public static final long WIFI_FREQUENCY_AUTO = 0;
    public static final long WIFI_FREQUENCY_2_4GHZ = 1;
    public static final long WIFI_FREQUENCY_5GHZ = 2;
}
