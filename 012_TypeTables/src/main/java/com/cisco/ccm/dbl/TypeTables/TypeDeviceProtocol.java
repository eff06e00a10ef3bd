/*
 * Device protocol codes, rising in steps of one from 0 for station through 12 for MGCP, then 14 to
 * 17, with 99 for a protocol that is not specified.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDeviceProtocol {
    public static long DEVICE_PROTOCOL_STATION = 0;
    public static long DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI = 1;
    public static long DEVICE_PROTOCOL_H225 = 2;
    public static long DEVICE_PROTOCOL_ANALOG_ACCESS = 3;
    public static long DEVICE_PROTOCOL_DIGITAL_ACCESS_T1 = 4;
    public static long DEVICE_PROTOCOL_ROUTE_POINT = 5;
    public static long DEVICE_PROTOCOL_UNICAST_BRIDGE = 6;
    public static long DEVICE_PROTOCOL_MULTICAST_POINT = 7;
    public static long DEVICE_PROTOCOL_INTER_CLUSTER_TRUNK = 8;
    public static long DEVICE_PROTOCOL_RAS = 9;
    public static long DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI = 10;
    public static long DEVICE_PROTOCOL_SIP = 11;
    public static long DEVICE_PROTOCOL_MGCP = 12;
    /**
     * Codes resume at 14; no constant in this class takes 13, so a 13 read elsewhere matches none
     * of these names.
     */
    public static long DEVICE_PROTOCOL_SIP_MOBILITY = 14;
    public static long DEVICE_PROTOCOL_SIP_CONNECTOR = 15;
    public static long DEVICE_PROTOCOL_REMOTE_DESTINATION = 16;
    public static long DEVICE_PROTOCOL_MOBILE_SMART_CLIENT = 17;
    /**
     * 99 lies outside the 0 to 17 range used by the other codes.
     */
    public static long DEVICE_PROTOCOL_NOT_SPECIFIED = 99;
}
