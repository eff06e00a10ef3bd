package com.cisco.ccm.dbl.TypeTables;

/**
*  the TypeCubaDevice.
*/
public final class TypeCubaDevice
{
    /**
     * This Long represents the Cuba device item for
     * Cucmbe3000.
     */
    public static long DEVICE_CUCMBE3000 = 1;

    /**
     * This Long represents the Cuba device item for
     * ISR2901.
     */
    public static long DEVICE_ISR2901 = 2;
}
