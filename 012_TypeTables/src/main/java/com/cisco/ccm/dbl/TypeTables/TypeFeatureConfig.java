/*
 * Feature configuration codes numbered 1 to 5 in sequence: EMCC, VPN, B2BLINK, FALLBACK and CCD.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeFeatureConfig {
    public static long FEATURE_CONFIG_EMCC = 1;
    public static long FEATURE_CONFIG_VPN = 2;
    public static long FEATURE_CONFIG_B2BLINK = 3;
    public static long FEATURE_CONFIG_FALLBACK = 4;
    public static long FEATURE_CONFIG_CCD = 5;
}
