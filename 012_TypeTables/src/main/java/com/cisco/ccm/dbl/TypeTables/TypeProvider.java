/*
 * Codes the three provider kinds from 1 to 3; no field takes 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeProvider {
    public static long PROVIDER_BASE = 1;
    public static long PROVIDER_CUSTOM = 2;
    public static long PROVIDER_MERGE = 3;
}
