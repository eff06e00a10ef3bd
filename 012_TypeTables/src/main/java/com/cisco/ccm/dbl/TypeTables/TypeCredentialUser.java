package com.cisco.ccm.dbl.TypeTables;

/**
 * Various Credential User types
 */
public final class TypeCredentialUser
{
    /**
     * This integer represents end user.
     */
    public static long CREDENTIAL_USER_END_USER = 1;

    /**
     * This integer represents application user
     */
    public static long CREDENTIAL_USER_APPLICATION_USER = 2;
}
