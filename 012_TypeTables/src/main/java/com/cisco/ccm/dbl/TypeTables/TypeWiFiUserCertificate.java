/*
 * Holds Wi-Fi user certificate codes: 0 MIC, 1 LSC, 2 user installed.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeWiFiUserCertificate {
    public static final long WIFI_USERCERT_MIC = 0;
    public static final long WIFI_USERCERT_LSC = 1;
    public static final long WIFI_USERCERT_USER_INSTALLED = 2;
}
