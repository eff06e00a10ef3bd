/*
 * Holds WLAN profile change codes: 0 allowed, 1 disallowed, 2 restricted, so a zero value means
 * changes are allowed.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeWLANProfileChanges {
    public static final long WLANPROFILE_CHANGES_ALLOWED = 0;
    public static final long WLANPROFILE_CHANGES_DISALLOWED = 1;
    public static final long WLANPROFILE_CHANGES_RESTRICTED = 2;
}
