/*
 * Holds a single image code, the default, whose value is 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeImage {
    public static long CDS_IMAGE_DEFAULT = 0;
}
