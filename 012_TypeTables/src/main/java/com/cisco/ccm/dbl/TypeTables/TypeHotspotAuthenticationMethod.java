package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for Hotspot Authentication Method.
 *
 */
public final class TypeHotspotAuthenticationMethod
{

    /**
     * The codes run contiguously from 0 to 6; 0 means no authentication.
     */
    public static final long HOTSPOT_AUTHENTICATION_METHOD_NONE = 0; // None
    public static final long HOTSPOT_AUTHENTICATION_METHOD_WEP = 1; // WEP
    public static final long HOTSPOT_AUTHENTICATION_METHOD_WPA_PSK = 2; // WPA PSK
    /**
     * PSK methods take codes 2 and 3, while the EAP-based methods take codes 4 to 6.
     */
    public static final long HOTSPOT_AUTHENTICATION_METHOD_WPA2_PSK = 3; // WPA2 PSK
    public static final long HOTSPOT_AUTHENTICATION_METHOD_EAP_FAST = 4; // EAP-FAST
    public static final long HOTSPOT_AUTHENTICATION_METHOD_PEAP_MSCHAPV2 = 5; // PEAP-MSCHAPV2
    public static final long HOTSPOT_AUTHENTICATION_METHOD_PEAP_GTC = 6; // PEAP-GTC

}
