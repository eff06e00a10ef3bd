/*
 * Holds long codes for UC product kinds, one constant per product.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUCProduct {
    /**
     * The values have gaps: 3 and 12 are not defined, and codes jump from 13 to 41, so treat them
     * as named codes, not a dense range or array index.
     */
    public static final long UC_PRODUCT_UNITY = 1;
    public static final long UC_PRODUCT_UNITY_CONNECTION = 2;
    public static final long UC_PRODUCT_EXCHANGE = 4;
    public static final long UC_PRODUCT_MEETINGPLACE_CLASSIC = 5;
    public static final long UC_PRODUCT_MEETINGPLACE_EXPRESS = 6;
    public static final long UC_PRODUCT_WEBEX_CONFERENCING = 7;
    public static final long UC_PRODUCT_DIRECTORY = 8;
    public static final long UC_PRODUCT_UCM_PRESENCE = 9;
    public static final long UC_PRODUCT_WEBEX_PRESENCE = 10;
    public static final long UC_PRODUCT_CTI = 11;
    public static final long UC_PRODUCT_ENHANCED_DIRECTORY = 13;
    public static final long UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM = 41;
    public static final long UC_PRODUCT_JABBER = 42;

}
