/*
 * Holds long codes for the SIP session refresh method: INVITE is 0 and UPDATE is 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSipSessionRefreshMethod {
    public static final long SIP_SESSION_REFRESH_METHOD_INVITE = 0;
    public static final long SIP_SESSION_REFRESH_METHOD_UPDATE = 1;
}
