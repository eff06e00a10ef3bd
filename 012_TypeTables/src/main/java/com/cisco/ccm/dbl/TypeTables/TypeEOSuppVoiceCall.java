package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for EOSuppVoiceCall.
 *
 */
public final class TypeEOSuppVoiceCall
{

    /**
     * Three early offer modes, 0 to 2; only value 2 names MTP insertion as mandatory.
     */
    public static final long SIP_EARLY_OFFER_DISABLE = 0; // Disable
    public static final long SIP_BEST_EFFORT_EARLY_OFFER_NO_MTP = 1; // Best Effort (No MTP Inserted)
    public static final long SIP_EARLY_OFFER_INSERT_MTP = 2; // Mandatory (Insert MTP if Needed)

}
