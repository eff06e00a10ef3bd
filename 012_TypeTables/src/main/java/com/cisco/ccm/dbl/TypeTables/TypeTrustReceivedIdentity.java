/*
 * Holds three long codes, 0 to 2, for the trust received identity setting: all, PAI only, none.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeTrustReceivedIdentity {
    public static final long TRUSTRECEIVEDIDENTITY_ALL = 0;
    public static final long TRUSTRECEIVEDIDENTITY_PAI_ONLY = 1;
    public static final long TRUSTRECEIVEDIDENTITY_NONE = 2;
}
