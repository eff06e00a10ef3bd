/*
 * Holds USN type codes, 100 to 400 in steps of 100, plus 9999 for an unknown type.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUsnType {
    public static final long USN_TYPE_URI_KEY = 100;
    public static final long USN_TYPE_NUMPLAN_PKID = 200;
    public static final long USN_TYPE_HOSTED_RPATTERN_KEY = 300;
    public static final long USN_TYPE_CCAPROFILEPKID = 400;
    public static final long USN_TYPE_UNKNOWN = 9999;
}
