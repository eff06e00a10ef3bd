/*
 * Names announcement and prompt identifiers as long constants numbered 1 to 109 with no gaps or
 * repeats, grouped by name prefix into tones, call blocks, MLPP prompts, MEETME prompts and a long
 * MVA prompt set. The class holds only static final values, so callers can read them but never
 * change them. Each is a compile-time constant, so javac copies the number into any code that uses
 * it, and a changed value takes effect there only after that code is recompiled.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * @ingroup internal
 */
public final class TypeAnnouncementFile {
    /**
     * Numbering starts at 1, not 0, so a long left at Java's default of 0 matches no constant in
     * this class.
     */
    public final static long ANN_FILE_BUSY_TONE = 1;
    public final static long ANN_FILE_ALERTING_TONE = 2;
    public final static long ANN_FILE_REORDER_TONE = 3;
    public final static long ANN_FILE_RECORDING_WARNING = 4;
    public final static long ANN_FILE_TONE_ON_HOLD = 5;
    public final static long ANN_FILE_MONITORING_WARNING = 6;
    public final static long ANN_FILE_BARGE_IN = 7;
    public final static long ANN_FILE_WRONG_PIN = 8;
    public final static long ANN_FILE_UNAUTHORIZED_CALLER = 9;
    public final static long ANN_FILE_WRONG_TARGET_DN = 10;
    public final static long ANN_FILE_MOBILE_CONN_ON = 11;
    public final static long ANN_FILE_MOBILE_CONN_OFF = 12;
    public final static long ANN_FILE_UNKNOWN_CALLER = 13;
    /**
     * The MLPP prompts are not one contiguous run: they take 14, 15, 17, 18 and 19, with VCA at 16
     * between them, and two more appear later at 31 and 32.
     */
    public final static long ANN_FILE_MLPP_PALA = 14;
    public final static long ANN_FILE_MLPP_ICA = 15;
    public final static long ANN_FILE_VCA = 16;
    public final static long ANN_FILE_MLPP_BPA = 17;
    public final static long ANN_FILE_MLPP_BNEA = 18;
    public final static long ANN_FILE_MLPP_UPA = 19;
    /**
     * Values 20 through 24 form the call-blocking group, from a general disallowed prompt to
     * specific call categories.
     */
    public final static long ANN_FILE_CALL_DISALLOWED = 20;
    public final static long ANN_FILE_900_CALLS_BLOCK = 21;
    public final static long ANN_FILE_INTL_CALLS_BLOCK = 22;
    public final static long ANN_FILE_TOLL_CALLS_BLOCK = 23;
    public final static long ANN_FILE_DIR_ASST_BLOCK = 24;
    public final static long ANN_FILE_SILENCE_5SEC = 25;
    public final static long ANN_FILE_ONE_MOMENT = 26;
    public final static long ANN_FILE_SHORT_TONE = 27;
    public final static long ANN_FILE_WELCOME_GREET_SAMPLE = 28;
    public final static long ANN_FILE_WAIT_IN_QUEUE_SAMPLE = 29;
    public final static long ANN_FILE_MOBILLITY_VMA = 30;
    public final static long ANN_FILE_MLPP_PRECEDENCE_RING_BACK = 31;
    public final static long ANN_FILE_MLPP_PREEMPTION_TONE = 32;
    /**
     * The non-secure and secure warnings sit next to each other at 33 and 34.
     */
    public final static long ANN_FILE_NON_SECURE_WARNING = 33;
    public final static long ANN_FILE_SECURE_WARNING = 34;
    public final static long ANN_FILE_ENTER_CMC = 35;
    public final static long ANN_FILE_ENTER_FAC = 36;
    public final static long ANN_FILE_ZIP_TONE = 37;
    /**
     * CFB entry and exit tones take 38 and 39, directly before the MEETME group.
     */
    public final static long ANN_FILE_CFB_ENTRY_TONE = 38;
    public final static long ANN_FILE_CFB_EXIT_TONE = 39;
    /**
     * The MEETME names drop the FILE_ part used elsewhere but still share the single sequence,
     * taking 40 through 49.
     */
    public final static long ANN_MEETME_GREETING = 40;
    public final static long ANN_MEETME_NUMINVALID = 41;
    public final static long ANN_MEETME_NUMFAILED = 42;
    public final static long ANN_MEETME_ENTERPIN = 43;
    public final static long ANN_MEETME_INVALIDPIN = 44;
    public final static long ANN_MEETME_FAILEDPIN = 45;
    public final static long ANN_MEETME_CFB_FAILED = 46;
    public final static long ANN_MEETME_ENTER_ACCESS_CODE = 47;
    public final static long ANN_MEETME_ACCESS_CODE_INVALID = 48;
    public final static long ANN_MEETME_ACCESS_CODE_FAILED = 49;
    /**
     * MVA prompts begin here at 50 and continue without gaps to the end of the class at 109.
     */
    public final static long ANN_FILE_MVA_WELCOME = 50;
    /**
     * The key prompts follow their digit: PRESSd equals 50 plus d, so PRESS1 is 51 and PRESS9 is
     * 59.
     */
    public final static long ANN_FILE_MVA_PRESS1 = 51;
    public final static long ANN_FILE_MVA_PRESS2 = 52;
    public final static long ANN_FILE_MVA_PRESS3 = 53;
    public final static long ANN_FILE_MVA_PRESS4 = 54;
    public final static long ANN_FILE_MVA_PRESS5 = 55;
    public final static long ANN_FILE_MVA_PRESS6 = 56;
    public final static long ANN_FILE_MVA_PRESS7 = 57;
    public final static long ANN_FILE_MVA_PRESS8 = 58;
    public final static long ANN_FILE_MVA_PRESS9 = 59;
    public final static long ANN_FILE_MVA_LANGUAGE = 60;
    public final static long ANN_FILE_MVA_ENTER_REMOTE = 61;
    public final static long ANN_FILE_MVA_REENTER_REMOTE_UNKNOWN = 62;
    public final static long ANN_FILE_MVA_ENTER_PIN = 63;
    public final static long ANN_FILE_MVA_REENTER_PIN_UNRECOGNIZED = 64;
    public final static long ANN_FILE_MVA_LOGGED_OUT = 65;
    public final static long ANN_FILE_MVA_PIN_EXPIRED = 66;
    public final static long ANN_FILE_MVA_ATTEMPTS_EXCEEDED = 67;
    public final static long ANN_FILE_MVA_CALL_PROMPT = 68;
    public final static long ANN_FILE_MVA_INVALID_KEY = 69;
    public final static long ANN_FILE_MVA_GOODBYE = 70;
    public final static long ANN_FILE_MVA_ENTER_NUMBER = 71;
    public final static long ANN_FILE_MVA_SELECT_EXTENSION = 72;
    public final static long ANN_FILE_MVA_TURN_ON_MOBILITY = 73;

    /**
     * Numbering carries straight on from 73 across the blank line, so 74 follows TURN_ON_MOBILITY.
     */
    public final static long ANN_FILE_MVA_ENTER_REMOTE_ON = 74;
    public final static long ANN_FILE_MVA_OTHER_REMOTE = 75;
    public final static long ANN_FILE_MVA_MOBILITY_ON_ALL = 76;
    public final static long ANN_FILE_MVA_MOBILITY_FAILED_ALL = 77;
    public final static long ANN_FILE_MVA_MOBIILTY_ON = 78;
    public final static long ANN_FILE_MVA_MOBILITY_FAILED = 79;
    public final static long ANN_FILE_MVA_TURN_OFF_MOBILITY = 80;
    public final static long ANN_FILE_MVA_ENTER_REMOTE_OFF = 81;
    public final static long ANN_FILE_MVA_OTHER_REMOTE_OFF = 82;
    public final static long ANN_FILE_MVA_MOBILITY_OFF_ALL = 83;
    public final static long ANN_FILE_MVA_MOBILITY_OFF_ALL_FAILED = 84;
    public final static long ANN_FILE_MVA_MOBILITY_OFF = 85;
    public final static long ANN_FILE_MVA_MOBILITY_OFF_FAILED = 86;
    /**
     * Spoken digits 1 to 9 map to 86 plus the digit, for example FOUR is 90, while ZERO comes
     * after NINE at 96 rather than before ONE, so it does not fit that formula.
     */
    public final static long ANN_FILE_MVA_ONE = 87;
    public final static long ANN_FILE_MVA_TWO = 88;
    public final static long ANN_FILE_MVA_THREE = 89;
    public final static long ANN_FILE_MVA_FOUR = 90;
    public final static long ANN_FILE_MVA_FIVE = 91;
    public final static long ANN_FILE_MVA_SIX = 92;
    public final static long ANN_FILE_MVA_SEVEN = 93;
    public final static long ANN_FILE_MVA_EIGHT = 94;
    public final static long ANN_FILE_MVA_NINE = 95;
    public final static long ANN_FILE_MVA_ZERO = 96;
    public final static long ANN_FILE_MVA_RETURN_PREVIOUS = 97;
    public final static long ANN_FILE_MVA_CONFIG_ERROR = 98;
    public final static long ANN_FILE_MVA_NO_EXTENSIONS = 99;
    public final static long ANN_FILE_MVA_NO_DESTINATIONS = 100;
    public final static long ANN_FILE_MVA_INTERNAL_ERROR = 101;
    public final static long ANN_FILE_MVA_UNAVAILABLE = 102;
    public final static long ANN_FILE_MVA_CONTACT_ADMIN = 103;
    public final static long ANN_FILE_MVA_THANK_YOU = 104;
    /**
     * GOODBYE2 at 105 is a distinct value from GOODBYE at 70.
     */
    public final static long ANN_FILE_MVA_GOODBYE2 = 105;
    public final static long ANN_FILE_MVA_RESOURCES_UNAVAILABLE = 106;
    public final static long ANN_FILE_MVA_EXTENSION_IN_USE = 107;
    public final static long ANN_FILE_MVA_TOGGLE_ON = 108;
    /**
     * 109 is the highest value defined, ending the unbroken 1 to 109 run.
     */
    public final static long ANN_FILE_MVA_NOT_AUTHORIZED = 109;
}
