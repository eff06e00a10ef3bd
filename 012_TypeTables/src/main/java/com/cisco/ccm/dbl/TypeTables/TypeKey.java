/*
 * Key kind codes: user ID is 0 and contact ID is 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeKey {
    public static long CDS_KEY_USER_ID = 0;
    public static long CDS_KEY_CONTACT_ID = 1;
}
