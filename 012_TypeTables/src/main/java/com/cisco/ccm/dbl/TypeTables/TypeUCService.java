/*
 * Holds long codes for UC service kinds; 1 to 6 run in order, then the values jump to 41 and 43,
 * with 42 not defined here.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUCService {
    public static final long UC_SERVICE_VOICEMAIL = 1;
    public static final long UC_SERVICE_MAILSTORE = 2;
    public static final long UC_SERVICE_CONFERENCING = 3;
    public static final long UC_SERVICE_DIRECTORY = 4;
    public static final long UC_SERVICE_PRESENCE = 5;
    public static final long UC_SERVICE_CTI = 6;
    public static final long UC_SERVICE_VIDEO_CONFERENCE_SCHEDULING_PORTAL = 41;
    public static final long UC_SERVICE_JABBER_CONFIGURATION = 43;
}
