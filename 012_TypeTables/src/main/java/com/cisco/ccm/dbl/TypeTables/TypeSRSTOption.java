/*
 * Holds long codes 1 to 4 for an SRST option, where 1 turns SRST off.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSRSTOption {
    public static final long SRST_DISABLE = 1;
    public static final long SRST_DEFAULT_GATEWAY = 2;
    public static final long SRST_LEGACY_CONFIG = 3;
    public static final long SRST_USER_SPECIFIC = 4;
}
