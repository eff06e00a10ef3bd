/*
 * Four long codes, zero through three, naming where a plugin is used, such as a menu or
 * installation.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePluginUsage {
    public static final long PLUGIN_APPLICATION_MENU = 0x0L;
    public static final long PLUGIN_INSTALLATION = 0x1L;
    public static final long PLUGIN_USER_MENU = 0x2L;
    public static final long PLUGIN_TELECASTER_MENU = 0x3L;
}
