/*
 * Reset kinds coded 1 to 3; zero matches none of them.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeReset {
    public static long HARD_RESET = 1;
    public static long SOFT_RESET = 2;
    public static long RESET_DEVICE_APPLY_CONFIG = 3;
}
