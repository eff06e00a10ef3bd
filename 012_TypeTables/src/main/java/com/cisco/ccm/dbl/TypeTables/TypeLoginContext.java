/*
 * Holds a single login context code, its default, set to zero.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLoginContext {
    public static long CDS_LOGIN_CONTEXT_DEFAULT;

    static
    {
       CDS_LOGIN_CONTEXT_DEFAULT = 0;
    }
}
