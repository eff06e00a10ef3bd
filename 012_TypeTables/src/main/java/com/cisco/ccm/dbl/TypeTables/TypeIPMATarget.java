/*
 * IPMA target codes: MGR_ASST is 1 and DIVERTED is 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeIPMATarget {
    public static long IPMA_TARGET_MGR_ASST = 1;
    public static long IPMA_TARGET_DIVERTED = 2;
}
