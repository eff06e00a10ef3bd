/*
 * Holds long codes 1 to 9, one per user notification message, such as selecting the right phone or
 * line, resetting a password or setting speed dials.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUserNotificationMessage {
    public static final long SELECT_CORRECT_PHONE = 1;
    public static final long SELECT_CORRECT_LINE = 2;
    public static final long SET_DESCRIPTION = 3;
    public static final long RESET_PASS = 4;
    public static final long SET_CLICK_TO_CALL = 5;
    public static final long SET_SPEED_DIAL = 6;
    public static final long USE_PHONE_SERVICES = 7;
    public static final long NO_SERVICES = 8;
    public static final long SET_ALTERNATE_NUMBER = 9;
}
