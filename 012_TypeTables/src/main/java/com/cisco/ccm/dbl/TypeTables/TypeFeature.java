/*
 * Feature codes laid out in separate numeric bands rather than one sequence: a low run from 1 to
 * 27, a block from 123 to 141, entries from 159 to 198, and 253 and 255 at the top.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeFeature {
    public static long FEATURE_REDIAL = 1;
    public static long FEATURE_SPEED_DIAL = 2;
    public static long FEATURE_HOLD = 3;
    public static long FEATURE_TRANSFER = 4;
    public static long FEATURE_FORWARD_ALL = 5;
    /**
     * Codes 6 and 7 are not used; the run resumes at 8.
     */
    public static long FEATURE_DISPLAY = 8;
    public static long FEATURE_LINE = 9;
    public static long FEATURE_CHAT = 10;
    public static long FEATURE_WHITEBOARD = 11;
    public static long FEATURE_APP_SHARING = 12;
    public static long FEATURE_FILE_TRANSFER = 13;
    public static long FEATURE_VIDEO = 14;
    public static long FEATURE_MESSAGE_WAITING = 15;
    public static long FEATURE_ANSWER_RELEASE = 16;
    public static long FEATURE_AUTO_ANSWER = 17;
    public static long FEATURE_SETTINGS = 18;
    public static long FEATURE_PRIVACY = 19;
    public static long FEATURE_SERVICE_URL = 20;
    public static long FEATURE_SPEED_DIAL_BLF = 21;
    public static long FEATURE_BLF_DIRECTED_PARK = 22;
    public static long FEATURE_INTERCOM = 23;
    /**
     * 27 stands alone after the 1 to 23 run; no code here uses 24 to 26.
     */
    public static long FEATURE_MALICIOUS_CALL_ID = 27;
    /**
     * The second band starts at 123, skips 124, then runs without gaps from 125 to 141.
     */
    public static long FEATURE_MEET_ME_CONFERENCE = 123;
    public static long FEATURE_CONFERENCE = 125;
    public static long FEATURE_CALL_PARK = 126;
    public static long FEATURE_CALL_PICKUP = 127;
    public static long FEATURE_GROUP_CALL_PICKUP = 128;
    public static long FEATURE_MOBILITY = 129;
    public static long FEATURE_DO_NOT_DISTURB = 130;
    public static long FEATURE_CONFERENCE_LIST = 131;
    public static long FEATURE_REMOVE_LAST_PARTICIPANT = 132;
    public static long FEATURE_QUALITY_REPORT_TOOL = 133;
    public static long FEATURE_CALL_BACK = 134;
    public static long FEATURE_OTHER_PICKUP = 135;
    public static long FEATURE_VIDEO_MODE = 136;
    public static long FEATURE_NEW_CALL = 137;
    public static long FEATURE_END_CALL = 138;
    public static long FEATURE_HLOG = 139;
    public static long FEATURE_ALL_CALLS = 140;
    public static long FEATURE_ANSWER_OLDEST = 141;
    /**
     * 159 stands apart; the next codes are 192 and then 194 to 198, skipping 193.
     */
    public static long FEATURE_RECORD = 159;
    public static long FEATURE_SERVICES = 192;
    public static long FEATURE_MESSAGES = 194;
    public static long FEATURE_DIRECTORIES = 195;
    public static long FEATURE_INFORMATION = 196;
    public static long FEATURE_APPLICATION_MENU = 197;
    public static long FEATURE_HEADSET = 198;
    public static long FEATURE_AEC = 253;
    /**
     * NONE is 255, the largest code here and the top value of an unsigned byte, so every code in
     * this class fits in 0 to 255.
     */
    public static long FEATURE_NONE = 255;
}
