/*
 * Holds three codes, 1 to 3, naming the info, setup and feature notification sections.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUserNotificationSection {
    public static final long USER_NOTIFICATION_SECTION_INFO = 1;
    public static final long USER_NOTIFICATION_SECTION_SETUP = 2;
    public static final long USER_NOTIFICATION_SECTION_FEATURE = 3;
}
