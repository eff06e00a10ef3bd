/*
 * Codes 1 and 2 set what a SIP trunk call leg needs before a secure icon shows.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSIPTrunkCallLegSecurity{

    public static long SIP_TRUNK_SECURE_ICON_DISPLAY_REQUIRE_SRTP_AND_TLS  =   1;
    public static long SIP_TRUNK_SECURE_ICON_DISPLAY_REQUIRE_SRTP_ONLY =   2;

}
