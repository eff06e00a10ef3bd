/*
 * Long access-level codes: zero for no access, one for read-only, two for full access.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePermission {
    public static final long PERMISSION_NO_ACCESS = 0x0L;
    public static final long PERMISSION_READ_ONLY = 0x1L;
    public static final long PERMISSION_FULL_ACCESS = 0x2L;
}
