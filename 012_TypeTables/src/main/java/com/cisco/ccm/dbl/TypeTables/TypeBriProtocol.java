/*
 * Static long codes for BRI protocol variants; the codes start at four, not zero.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeBriProtocol {
    public static long BRI_PROTOCOL_NET3 = 4;
    public static long BRI_PROTOCOL_NI = 5;
    public static long BRI_PROTOCOL_QSIG = 6;
}
