/*
 * Six consecutive long codes, zero through five, naming portal destinations from home to
 * applications; zero selects home.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePortalUri {
    public static final long PORTAL_URI_HOME = 0x0L;
    public static final long PORTAL_URI_PHONES = 0x1L;
    public static final long PORTAL_URI_USER_SETTINGS = 0x2L;
    public static final long PORTAL_URI_VOICEMAIL = 0x3L;
    public static final long PORTAL_URI_SCHEDULING = 0x4L;
    public static final long PORTAL_URI_APPLICATIONS = 0x5L;
}
