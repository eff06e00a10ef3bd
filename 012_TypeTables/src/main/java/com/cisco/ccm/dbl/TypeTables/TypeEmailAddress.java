/*
 * Holds a single email address code, the default, with value 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeEmailAddress {
    public static long CDS_EMAIL_ADDRESS_DEFAULT = 0;
}
