/*
 * Gives each phone softkey a long id, with 0 kept for an undefined key. Ids run unbroken from 0 to
 * 22, then 27 to 37, then 65 to 72 and finally 74, so the set cannot be walked as one range or
 * used as dense indexes.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSoftkey{

    /**
     * Zero is also the Java default for an unset long, so a field that was never assigned reads as
     * an undefined softkey.
     */
    public static long SOFTKEY_UNDEFINED  =   0;
    public static long SOFTKEY_REDIAL =   1;
    public static long SOFTKEY_NEW_CALL  =   2;
    public static long SOFTKEY_HOLD  =   3;
    public static long SOFTKEY_TRANSFER  =   4;
    public static long SOFTKEY_FORWARD_ALL  =   5;
    public static long SOFTKEY_FORWARD_BUSY  =   6;
    public static long SOFTKEY_FORWARD_NO_ANSWER  =   7;
    public static long SOFTKEY_BACKWARD  =   8;
    public static long SOFTKEY_END_CALL  =   9;
    public static long SOFTKEY_RESUME  =   10;
    public static long SOFTKEY_ANSWER  =   11;
    public static long SOFTKEY_INFO  =   12;
    public static long SOFTKEY_CONFERENCE  =   13;
    public static long SOFTKEY_PARK  =   14;
    public static long SOFTKEY_JOIN  =   15;
    public static long SOFTKEY_MEET_ME  =   16;
    public static long SOFTKEY_PICK_UP  =   17;
    public static long SOFTKEY_GROUP_PICK_UP  =   18;
    public static long SOFTKEY_REMOVE_LAST_CONFERENCE  =   19;
    public static long SOFTKEY_CALL_BACK  =   20;
    public static long SOFTKEY_BARGE  =   21;
    public static long SOFTKEY_QUALITY_REPORT_TOOL  =   22;
    /**
     * Ids 23 to 26 are skipped before this one.
     */
    public static long SOFTKEY_MCID  =   27;
    public static long SOFTKEY_DIRECT_XFR  =   28;
    public static long SOFTKEY_SELECT  =   29;
    public static long SOFTKEY_CONF_LIST  =   30;
    /**
     * Separate from SOFTKEY_IMMEDIATE_DIVERT at 65 despite the similar name.
     */
    public static long SOFTKEY_IDIVERT  =   31;
    /**
     * Separate from SOFTKEY_BARGE at 21; the two ids differ.
     */
    public static long SOFTKEY_CBARGE  =   32;
    public static long SOFTKEY_CONFERENCE_VIDEO_CONTROL_REQUEST = 33;
    public static long SOFTKEY_OTHER_PICKUP  =   34;
    public static long SOFTKEY_HLOG  =   35;
    public static long SOFTKEY_REJECT  =   36;
    public static long SOFTKEY_MOBILITY  =   37;
    /**
     * Ids jump from 37 to 65 here.
     */
    public static long SOFTKEY_IMMEDIATE_DIVERT  =   65;
    public static long SOFTKEY_INTERCEPT  =   66;
    public static long SOFTKEY_SET_WATCH  =   67;
    public static long SOFTKEY_TRANSFER_VOICE_MAIL  =   68;
    public static long SOFTKEY_DND  =   69;
    public static long SOFTKEY_SAC  =   70;
    public static long SOFTKEY_ABBREVIATED_DIAL  =   71;
    public static long SOFTKEY_CANCEL_CALL_WAITING  =   72;
    /**
     * 73 is skipped before this one.
     */
    public static long SOFTKEY_RECORD  =   74;

}
