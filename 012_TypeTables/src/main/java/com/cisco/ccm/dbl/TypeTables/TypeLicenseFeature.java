/*
 * Assigns license feature codes in two bands: node, phone unit and software feature take 1 to 3,
 * and the UCL user kinds start at 10.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLicenseFeature {
    public static long LIC_FEAT_CCM_NODE;
    public static long LIC_FEAT_PHONE_UNIT;
    public static long LIC_FEAT_SW_FEATURE;

    public static long LIC_FEAT_UCL_ENHANCED_IP_USER;
    public static long LIC_FEAT_UCL_BASIC_IP_USER;
    public static long LIC_FEAT_UCL_ESSENTIAL_USER;
    public static long LIC_FEAT_UCL_ADJUNCT;
    public static long LIC_FEAT_UCL_VOICEMAIL_USER;

    static
    {
        LIC_FEAT_CCM_NODE = 1;
        LIC_FEAT_PHONE_UNIT = 2;
        LIC_FEAT_SW_FEATURE = 3;

        LIC_FEAT_UCL_ENHANCED_IP_USER = 10;
        LIC_FEAT_UCL_BASIC_IP_USER = 11;
        LIC_FEAT_UCL_ESSENTIAL_USER = 12;
        // Code 13 is skipped: ESSENTIAL_USER is 12 and ADJUNCT is 14, so the UCL band is not
        // contiguous.
        LIC_FEAT_UCL_ADJUNCT = 14;
        LIC_FEAT_UCL_VOICEMAIL_USER = 15;
    }
}
