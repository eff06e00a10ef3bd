/*
 * Holds a three-valued flag as long codes: 0 false, 1 true, and 2 for the default setting.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeAdminBoolean {
    public static long ADMIN_BOOLEAN_FALSE = 0;
    public static long ADMIN_BOOLEAN_TRUE = 1;
    public static long ADMIN_BOOLEAN_DEFAULT = 2;
}
