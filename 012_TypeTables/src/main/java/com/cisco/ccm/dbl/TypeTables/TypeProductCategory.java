/*
 * Numbers the product categories from 0 to 3, with 0 as unknown, which is also the default value
 * of a long field.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeProductCategory {
    public static long CDS_PRODUCT_CATEGORY_UNKNOWN = 0;
    public static long CDS_PRODUCT_CATEGORY_CDS = 1;
    public static long CDS_PRODUCT_CATEGORY_UCM = 2;
    public static long CDS_PRODUCT_CATEGORY_CUP = 3;
}
