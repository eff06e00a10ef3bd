/*
 * Identifier kind codes 0 to 3: username with domain, username, PHONE8 and fingerprint.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeIdentifier {
    public static long CDS_IDENTIFIER_USERNAME_DOMAIN = 0;
    public static long CDS_IDENTIFIER_USERNAME = 1;
    public static long CDS_IDENTIFIER_PHONE8 = 2;
    public static long CDS_IDENTIFIER_FINGERPRINT = 3;
}
