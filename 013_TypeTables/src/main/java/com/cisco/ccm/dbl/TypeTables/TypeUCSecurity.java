/*
 * Connection security levels as long codes, with zero meaning no security.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUCSecurity
{
    public static final long UC_SECURITY_NONE       = 0;
    public static final long UC_SECURITY_AUTH_ONLY  = 1;
    public static final long UC_SECURITY_ENCRYPTION = 2;
}
