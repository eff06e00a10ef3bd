/*
 * Holds three display states for a web page section: 1 expanded, 2 collapsed, 3 hidden.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeWebPageDisplay {
    public static final long WEB_PAGE_SECTION_DISPLAY_EXPANDED = 1;
    public static final long WEB_PAGE_SECTION_DISPLAY_COLLAPSED = 2;
    public static final long WEB_PAGE_SECTION_DISPLAY_HIDDEN = 3;
}
