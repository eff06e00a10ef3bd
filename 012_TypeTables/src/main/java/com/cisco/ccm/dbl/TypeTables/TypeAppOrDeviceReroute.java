/*
 * Chooses the reroute target: 1 for an application, 2 for a device.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeAppOrDeviceReroute {
    public static long REROUTE_TO_APP = 1;
    public static long REROUTE_TO_DEVICE = 2;
}
