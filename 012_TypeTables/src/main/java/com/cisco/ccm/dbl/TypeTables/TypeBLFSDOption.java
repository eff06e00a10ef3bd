/*
 * Defines a single option code, 1, for pickup; no other option exists here.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeBLFSDOption {
    public static long BLFSD_OPTION_PICKUP = 1;
}
