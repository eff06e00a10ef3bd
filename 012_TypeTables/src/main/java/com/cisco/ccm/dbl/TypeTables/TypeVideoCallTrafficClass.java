/*
 * Holds three video call traffic class codes: 1 immersive, 2 desktop, 3 mixed.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeVideoCallTrafficClass {
    public static final long VIDEO_CALL_TRAFFIC_CLASS_IMMERSIVE = 1;
    public static final long VIDEO_CALL_TRAFFIC_CLASS_DESKTOP = 2;
    public static final long VIDEO_CALL_TRAFFIC_CLASS_MIXED = 3;
}
