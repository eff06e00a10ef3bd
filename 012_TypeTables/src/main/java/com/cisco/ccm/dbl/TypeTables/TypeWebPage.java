/*
 * Holds two web page codes: 1 universal device template, 2 universal line template.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeWebPage {
    public static final long UNIVERSAL_DEVICE_TEMPLATE = 1;
    public static final long UNIVERSAL_LINE_TEMPLATE = 2;
}
