/*
 * Device security mode codes from 1 to 3, ordered nonsecure, authenticated, encrypted; no code
 * uses 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDeviceSecurityMode {
    public static long DEVICE_SECURITY_MODE_NONSECURE = 1;
    public static long DEVICE_SECURITY_MODE_AUTHENTICATED = 2;
    public static long DEVICE_SECURITY_MODE_ENCRYPTED = 3;
}
