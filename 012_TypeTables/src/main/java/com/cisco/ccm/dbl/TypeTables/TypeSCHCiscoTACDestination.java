/*
 * Two destination codes: 1 for HTTPS, 2 for email.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSCHCiscoTACDestination {
    public static long CISCO_TAC_DEST_HTTPS = 1;
    public static long CISCO_TAC_DEST_EMAIL = 2;
}
