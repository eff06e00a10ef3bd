package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for DigitSending.
 *
 */
public final class TypeDigitSending
{
    /**
     * The codes are contiguous from 0, so 0 is a real choice (DTMF), not "unset".
     */
    public static final long DIGIT_SENDING_DTMF = 0; // DTMF
    public static final long DIGIT_SENDING_MF = 1; // MF
    public static final long DIGIT_SENDING_PULSE = 2; // PULSE

}
