/*
 * Two long codes choosing which buddies to show: online only (0), or all (1).
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeBuddyFilter {
public static final long BUDDIES_SHOW_ONLINE = 0;
public static final long BUDDIES_SHOW_ALL = 1;
}
