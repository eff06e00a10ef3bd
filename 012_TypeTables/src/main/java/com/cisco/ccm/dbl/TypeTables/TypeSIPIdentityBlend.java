/*
 * Holds long codes 1 to 3 naming a SIP identity blend; no code is 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSIPIdentityBlend {
    public static final long SIPIDENTITYBLEND_DN = 1;
    public static final long SIPIDENTITYBLEND_URI = 2;
    public static final long SIPIDENTITYBLEND_DNANDURI = 3;
}
