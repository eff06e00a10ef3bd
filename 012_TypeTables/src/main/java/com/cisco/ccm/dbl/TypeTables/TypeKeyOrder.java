/*
 * Holds fixed long codes 1 to 3 choosing RSA keys, EC keys, or EC first with RSA as backup.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeKeyOrder
    {
    public static final long KEYORDER_RSA_ONLY = 1;
    public static final long KEYORDER_EC_ONLY = 2;
    public static final long KEYORDER_EC_PREFERRED_RSA_BACKUP = 3;
    }
