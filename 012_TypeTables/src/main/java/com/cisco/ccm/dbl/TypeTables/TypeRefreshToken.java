/*
 * Long codes for the two refresh token kinds: user 0 and device 1.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeRefreshToken
{
    public final static long REFRESHTOKEN_USER = 0;
    public final static long REFRESHTOKEN_DEVICE = 1;

}
