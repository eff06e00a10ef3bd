/*
 * Long codes for server security mode: 1 is authenticated, 2 is encrypted and authenticated.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeServerSecurityMode{

    public static long SERVER_SECURITY_MODE_AUTHENTICATED = 1;
    public static long SERVER_SECURITY_MODE_ENCRYPTED_AUTHENTICATED = 2;

}
