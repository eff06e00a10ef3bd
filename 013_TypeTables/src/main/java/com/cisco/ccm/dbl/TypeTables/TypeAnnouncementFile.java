/*
 * Assigns a long code to each announcement or tone file as a compile-time constant, with no
 * methods or state. The codes form one unbroken run from 1 to 49, each value used once, and
 * because they are constant expressions the compiler copies them into reading classes, which must
 * be recompiled to see a change.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeAnnouncementFile 
{
	/**
	 * Numbering starts at 1, so no constant here has the value 0.
	 */
	public static final long ANN_FILE_BUSY_TONE = 1L;
	public static final long ANN_FILE_ALERTING_TONE = 2L;
	public static final long ANN_FILE_REORDER_TONE = 3L;
	public static final long ANN_FILE_RECORDING_WARNING = 4L;
	public static final long ANN_FILE_TONE_ON_HOLD = 5L;
	public static final long ANN_FILE_MONITORING_WARNING = 6L;
	public static final long ANN_FILE_BARGE_IN = 7L;
	public static final long ANN_FILE_WRONG_PIN = 8L;
	public static final long ANN_FILE_UNAUTHORIZED_CALLER = 9L;
	public static final long ANN_FILE_WRONG_TARGET_DN = 10L;
	public static final long ANN_FILE_MOBILE_CONN_ON = 11L;
	public static final long ANN_FILE_MOBILE_CONN_OFF = 12L;
	public static final long ANN_FILE_UNKNOWN_CALLER = 13L;
	public static final long ANN_FILE_MLPP_PALA = 14L;
	public static final long ANN_FILE_MLPP_ICA = 15L;
	public static final long ANN_FILE_VCA = 16L;
	public static final long ANN_FILE_MLPP_BPA = 17L;
	public static final long ANN_FILE_MLPP_BNEA = 18L;
	public static final long ANN_FILE_MLPP_UPA = 19L;
	public static final long ANN_FILE_CALL_DISALLOWED = 20L;
	public static final long ANN_FILE_900_CALLS_BLOCK = 21L;
	public static final long ANN_FILE_INTL_CALLS_BLOCK = 22L;
	public static final long ANN_FILE_TOLL_CALLS_BLOCK = 23L;
	public static final long ANN_FILE_DIR_ASST_BLOCK = 24L;
	public static final long ANN_FILE_SILENCE_5SEC = 25L;
	public static final long ANN_FILE_ONE_MOMENT = 26L;
	public static final long ANN_FILE_SHORT_TONE = 27L;
	public static final long ANN_FILE_WELCOME_GREET_SAMPLE = 28L;
	public static final long ANN_FILE_WAIT_IN_QUEUE_SAMPLE = 29L;
	public static final long ANN_FILE_MOBILLITY_VMA = 30L;
	public static final long ANN_FILE_MLPP_PRECEDENCE_RING_BACK = 31L;
	public static final long ANN_FILE_MLPP_PREEMPTION_TONE = 32L;
	public static final long ANN_FILE_NON_SECURE_WARNING = 33L;
	public static final long ANN_FILE_SECURE_WARNING = 34L;
	public static final long ANN_FILE_ENTER_CMC = 35L;
	public static final long ANN_FILE_ENTER_FAC = 36L;
	public static final long ANN_FILE_ZIP_TONE = 37L;
	public static final long ANN_FILE_CFB_ENTRY_TONE = 38L;
	public static final long ANN_FILE_CFB_EXIT_TONE = 39L;
	/**
	 * The prefix changes from ANN_FILE_ to ANN_MEETME_ here, but the count carries on from 39 to
	 * 40, so the ANN_MEETME_ codes are simply 40 to 49 of the same sequence and share one code
	 * space with the rest.
	 */
	public static final long ANN_MEETME_GREETING = 40L;
	public static final long ANN_MEETME_NUMINVALID = 41L;
	public static final long ANN_MEETME_NUMFAILED = 42L;
	public static final long ANN_MEETME_ENTERPIN = 43L;
	public static final long ANN_MEETME_INVALIDPIN = 44L;
	public static final long ANN_MEETME_FAILEDPIN = 45L;
	public static final long ANN_MEETME_CFB_FAILED = 46L;
	public static final long ANN_MEETME_ENTER_ACCESS_CODE = 47L;
	public static final long ANN_MEETME_ACCESS_CODE_INVALID = 48L;
	/**
	 * 49 is the top value; the next free code after this run is 50.
	 */
	public static final long ANN_MEETME_ACCESS_CODE_FAILED = 49L;
}
