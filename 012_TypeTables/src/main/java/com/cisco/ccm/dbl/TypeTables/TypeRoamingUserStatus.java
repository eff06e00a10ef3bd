/*
 * Long codes 0 to 2 for roaming user status: logged in, logged out, and logged out through ILS.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeRoamingUserStatus
{
    public final static long USER_LOGGED_IN = 0;
    public final static long USER_LOGGED_OUT = 1;
    public final static long USER_LOGGED_OUT_THROUGH_ILS = 2;

}
