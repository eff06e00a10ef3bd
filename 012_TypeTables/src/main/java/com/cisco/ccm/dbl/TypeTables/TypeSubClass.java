/*
 * Assigns each device sub class a long id from 1 to 33, with no gaps. The conference bridge ids
 * are split into two runs, 8 to 13 and 30 to 32, with the invalid marker at 29 between them. A
 * check on sub class kind should therefore test the exact values rather than assume that related
 * names sit in one range.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSubClass{

    /**
     * No id is 0, so a zero long never matches any sub class.
     */
    public static long SUB_CLASS_ONE_DEFAULT  =   1;
    public static long SUB_CLASS_ONE_CTI_PORT  =   2;
    public static long SUB_CLASS_ONE_H323_PHONE  =   3;
    public static long SUB_CLASS_TWO_DEFAULT  =   4;
    public static long SUB_CLASS_TWO_MGCP_STN  =   5;
    public static long SUB_CLASS_TWO_MGCP_TRUNK  =   6;
    public static long SUB_CLASS_TWO_H323_GW  =   7;
    public static long SUB_CLASS_CONFERENCE_BRIDGE  =   8;
    public static long SUB_CLASS_CONFERENCE_BRIDGE_WS_X6608  =   9;
    public static long SUB_CLASS_IOS_CONFERENCE_BRIDGE_HDV2  =   10;
    public static long SUB_CLASS_CONFERENCE_BRIDGE_WS_SVC_CMM  =   11;
    public static long SUB_CLASS_MEDIA_SERVER_WS_SVC_CMM_MS  =   12;
    public static long SUB_CLASS_VIDEO_CONFERENCE_BRIDGE_IPVC_35XX = 13;
    public static long SUB_CLASS_MUSIC_ON_HOLD  =   14;
    public static long SUB_CLASS_DEVICE_PILOT  =   15;
    public static long SUB_CLASS_CTI_ROUTE_POINT  =   16;
    public static long SUB_CLASS_VOICE_MAIL_PORT  =   17;
    public static long SUB_CLASS_ROUTE_LIST  =   18;
    public static long SUB_CLASS_LOAD_SIMULATOR  =   19;
    public static long SUB_CLASS_MEDIA_TERMINATION_POINT  =   20;
    public static long SUB_CLASS_MEDIA_TERMINATION_POINT_HARDWARE =  21;
    public static long SUB_CLASS_IOS_SOFTWARE_MEDIA_TERMINATION_POINT_HDV2 = 22;
    public static long SUB_CLASS_IOS_MEDIA_TERMINATION_POINT_HDV2 = 23;
    public static long SUB_CLASS_MEDIA_TERMINATION_POINT_WS_SVC_CMM = 24;
    public static long SUB_CLASS_GATEKEEPER  =   25;
    public static long SUB_CLASS_TRUNK =   26;
    public static long SUB_CLASS_SIP_TRUNK =   27;
    public static long SUB_CLASS_TONE_ANNOUNCEMENT_PLAYER =  28;
    /**
     * 29 marks an invalid sub class, yet ids 30 to 33 follow it, so 29 must not be taken as an
     * upper bound.
     */
    public static long SUB_CLASS_INVALID  =   29;

    /**
     * Conference bridge ids resume here, apart from the bridges at 8 to 13.
     */
    public static long SUB_CLASS_IOS_HETEROGENEOUS_VIDEO_CONFERENCE_BRIDGE = 30;
    public static long SUB_CLASS_IOS_GUARANTEED_AUDIO_VIDEO_CONFERENCE_BRIDGE = 31;
    public static long SUB_CLASS_IOS_HOMOGENEOUS_VIDEO_CONFERENCE_BRIDGE = 32;
    public static long SUB_CLASS_CISCO_TELEPRESENCE_MCU = 33;
}
