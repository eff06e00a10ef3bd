/*
 * Holds Wi-Fi authentication method codes: 0 for none, 1 WEP, 2 PSK, then 3 to 6 for EAP-FAST,
 * PEAP with MSCHAPv2 or GTC, and EAP-TLS.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeWiFiAuthenticationMethod {
    public static final long WIFI_AUTHENTICATION_METHOD_NONE = 0;
    public static final long WIFI_AUTHENTICATION_METHOD_WEP = 1;
    public static final long WIFI_AUTHENTICATION_METHOD_PSK = 2;
    public static final long WIFI_AUTHENTICATION_METHOD_EAP_FAST = 3;
    public static final long WIFI_AUTHENTICATION_METHOD_PEAP_MSCHAPV2 = 4;
    public static final long WIFI_AUTHENTICATION_METHOD_PEAP_GTC = 5;
    public static final long WIFI_AUTHENTICATION_METHOD_EAP_TLS = 6;
}
