/*
 * Two long codes, zero and one, that tell attendant and user pilot stations apart.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePilotStation {
    public static final long DBL_PILOT_STATION_ATTENDANT = 0x0L;
    public static final long DBL_PILOT_STATION_USER = 0x1L;
}
