/*
 * Long codes naming unified communications products, one public constant for each product.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUCProduct
{
    public static final long UC_PRODUCT_UNITY                           = 1;
    public static final long UC_PRODUCT_UNITY_CONNECTION                = 2;
    /**
     * Values skip 3 here and 12 after CTI, so neither of those numbers matches any product listed.
     */
    public static final long UC_PRODUCT_EXCHANGE                        = 4;
    public static final long UC_PRODUCT_MEETINGPLACE_CLASSIC            = 5;
    public static final long UC_PRODUCT_MEETINGPLACE_EXPRESS            = 6;
    public static final long UC_PRODUCT_WEBEX_CONFERENCING              = 7;
    public static final long UC_PRODUCT_DIRECTORY                       = 8;
    public static final long UC_PRODUCT_UCM_PRESENCE                    = 9;
    public static final long UC_PRODUCT_WEBEX_PRESENCE                  = 10;
    public static final long UC_PRODUCT_CTI                             = 11;
    public static final long UC_PRODUCT_ENHANCED_DIRECTORY              = 13;
    
    /**
     * Set apart at 41, the same value the service codes give the video conference scheduling
     * portal.
     */
    public static final long UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM  = 41;
}
