package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for FDLChannel.
 *
 */
public final class TypeFDLChannel
{

    /**
     * NONE is the highest code, 3, not 0; a check for "no channel" must compare against 3.
     */
    public static final long FDL_CHANNEL_ATT_54016 = 0; // ATT_54016
    public static final long FDL_CHANNEL_ANSI_T1_403_NI = 1; // ANSI_T1_403_NI
    public static final long FDL_CHANNEL_ANSI_T1_403_CI = 2; // ANSI_T1_403_CI
    public static final long FDL_CHANNEL_NONE = 3; // NONE

}
