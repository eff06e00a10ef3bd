/*
 * IPMA line mode codes: proxy is 1 and shared is 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeIPMALineMode {
    public static long IPMA_LINE_MODE_PROXY = 1;
    public static long IPMA_LINE_MODE_SHARED = 2;
}
