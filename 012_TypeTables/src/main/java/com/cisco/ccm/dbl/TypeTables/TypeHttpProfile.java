package com.cisco.ccm.dbl.TypeTables;

/**
 * Class defining the list of values for HttpProfile.
 *
 */
public final class TypeHttpProfile
{

    /**
     * Codes start at 1, so 0 matches neither profile.
     */
    public static final long HTTP_PROFILE_VIDEO_QOS = 1;
    public static final long HTTP_PROFILE_EXTERNAL_QOS = 2;

}
