/*
 * Feature control codes numbered 1 to 16 with no gaps and no repeats.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeFeatureControl {
    /**
     * Values here do not match the TypeFeature codes of the same name; forward all is 1 here but 5
     * in TypeFeature.
     */
    public static long FEATURE_CONTROL_FORWARD_ALL = 1;
    public static long FEATURE_CONTROL_PARK = 2;
    /**
     * Two voicemail codes exist: 3, and 9 for the connected case.
     */
    public static long FEATURE_CONTROL_TO_VOICEMAIL = 3;
    public static long FEATURE_CONTROL_CONFERENCE_LIST = 4;
    public static long FEATURE_CONTROL_SPEED_DIAL = 5;
    public static long FEATURE_CONTROL_CALL_BACK = 6;
    public static long FEATURE_CONTROL_REDIAL = 7;
    public static long FEATURE_CONTROL_BARGE = 8;
    public static long FEATURE_CONTROL_TO_VOICEMAIL_CONNECTED = 9;
    /**
     * Three pickup variants sit together at 10, 11 and 12.
     */
    public static long FEATURE_CONTROL_CALL_PICKUP = 10;
    public static long FEATURE_CONTROL_OTHER_CALL_PICKUP = 11;
    public static long FEATURE_CONTROL_GROUP_CALL_PICKUP = 12;
    public static long FEATURE_CONTROL_MOBILITY = 13;
    public static long FEATURE_CONTROL_MEETME = 14;
    public static long FEATURE_CONTROL_QRT = 15;
    public static long FEATURE_CONTROL_MCID = 16;
}
