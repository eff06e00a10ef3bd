/*
 * Numeric long codes for two mobile smart client kinds, numbered 0 and 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMobileSmartClient 
{
    public static long MOBILE_SMART_CLIENT_CUMC = 0;
    public static long MOBILE_SMART_CLIENT_STANDARD = 1;
}
