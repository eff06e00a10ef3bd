/*
 * Four modifier choices coded 0 to 3, with 0, the long default, selecting both TIAS and AS.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSIPBandwidthModifier {
    public static long SIP_BANDWIDTH_MODIFIER_TIAS_AND_AS = 0;
    public static long SIP_BANDWIDTH_MODIFIER_TIAS_ONLY = 1;
    public static long SIP_BANDWIDTH_MODIFIER_AS_ONLY = 2;
    public static long SIP_BANDWIDTH_MODIFIER_CT_ONLY = 3;
}
