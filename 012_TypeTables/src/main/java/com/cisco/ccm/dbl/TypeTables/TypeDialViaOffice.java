/*
 * Direction codes for dialing via office: 0 for reverse and 1 for forward.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDialViaOffice {
    public static long DIAL_OFFICE_REVERSE = 0;
    public static long DIAL_OFFICE_FORWARD = 1;
}
