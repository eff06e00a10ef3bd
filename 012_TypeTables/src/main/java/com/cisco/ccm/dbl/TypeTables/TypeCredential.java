package com.cisco.ccm.dbl.TypeTables;

/**
 * Various Credential types
 */
public final class TypeCredential
{
    /**
     * This integer represents the password type credential.
     */
    public static long CREDENTIAL_PASSWORD = 3;

    /**
     * This integer represents the PIN type credential.
     */
    public static long CREDENTIAL_PIN = 4;
}
