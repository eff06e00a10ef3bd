/*
 * Three scope codes: 0 for none, 1 for specific items, 2 for all items.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeBATFileSubClause {
    public static long SUBCLAUSE_NONE = 0;
    public static long SUBCLAUSE_SPECIFIC = 1;
    public static long SUBCLAUSE_ALL = 2;
}
