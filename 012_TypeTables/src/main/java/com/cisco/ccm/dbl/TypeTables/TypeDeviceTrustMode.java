/*
 * Trust mode codes: 0 for a device not trusted and 1 for trusted.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDeviceTrustMode {
    public static long DEVICE_TRUST_MODE_NOT_TRUSTED = 0;
    public static long DEVICE_TRUST_MODE_TRUSTED = 1;
}
