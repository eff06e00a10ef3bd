/*
 * Kinds of unified communications service as long codes, one field each.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUCService
{
    public static final long UC_SERVICE_VOICEMAIL = 1;
    public static final long UC_SERVICE_MAILSTORE = 2;
    public static final long UC_SERVICE_CONFERENCING = 3;
    public static final long UC_SERVICE_DIRECTORY = 4;
    public static final long UC_SERVICE_PRESENCE = 5;
    public static final long UC_SERVICE_CTI = 6;
    
    /**
     * Stands apart at 41, the same value as the telepresence management product code.
     */
    public static final long UC_SERVICE_VIDEO_CONFERENCE_SCHEDULING_PORTAL = 41;
}
