/*
 * Numbers VPN client authentication methods: 0 for user and password, 1 for password only, 2 for
 * certificate.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeVPNClientAuthentication
{
   public static long VPN_CLIENT_AUTHENTICATION_USER_AND_PASSWORD = 0L;
   public static long VPN_CLIENT_AUTHENTICATION_PASSWORD_ONLY = 1L;
   public static long VPN_CLIENT_AUTHENTICATION_CERTIFICATE = 2L;
   
}
