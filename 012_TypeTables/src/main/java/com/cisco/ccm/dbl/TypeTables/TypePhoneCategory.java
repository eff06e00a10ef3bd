/*
 * Long codes that sort a phone record into desk phone, mobile device or profile.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePhoneCategory {
    public static final long PHONE_CATEGORY_DESK_PHONE = 0x0L;
    public static final long PHONE_CATEGORY_MOBILE_DEVICE = 0x1L;
    public static final long PHONE_CATEGORY_PROFILE = 0x2L;
}
