/*
 * Holds the E911 location state codes as long constants, numbered consecutively from 0 to 5.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeE911LocationState
{
    /**
     * Zero is the no-location state and the lowest code.
     */
    public static final long E911LOCATIONSTATE_NO_LOCATION = 0;
    public static final long E911LOCATIONSTATE_LOCATION_NEEDED = 1;
    public static final long E911LOCATIONSTATE_DECLINED = 2;
    public static final long E911LOCATIONSTATE_ON_LOC_NOT_NEEDED = 3;
    public static final long E911LOCATIONSTATE_HAVE_LOCATION = 4;
    public static final long E911LOCATIONSTATE_LOCATION_UPDATE_FAILED = 5;
}
