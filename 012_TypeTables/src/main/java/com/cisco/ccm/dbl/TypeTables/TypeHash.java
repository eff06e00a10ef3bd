/*
 * Hash algorithm codes; SHA-1 is the only one, at 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeHash {
    public static long HASH_SHA_1 = 0;
}
