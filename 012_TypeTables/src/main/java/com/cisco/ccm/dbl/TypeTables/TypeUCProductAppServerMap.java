/*
 * Holds three long codes, 1 to 3, for the application server kinds a UC product can map to.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUCProductAppServerMap {
    public static final long UC_PRODUCT_APP_SERVER_UNITY = 1;
    public static final long UC_PRODUCT_APP_SERVER_UNITY_CONNECTION = 2;
    public static final long UC_PRODUCT_APP_SERVER_IM_AND_PRESENCE = 3;
}
