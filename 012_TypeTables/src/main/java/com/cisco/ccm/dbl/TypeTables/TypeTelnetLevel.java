/*
 * Names three telnet levels with the codes 0, 1 and 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeTelnetLevel {

    public static   long TELNET_LEVEL_DISABLED = 0;
    public static   long TELNET_LEVEL_LIMITED = 1;
    public static   long TELNET_LEVEL_ENABLED = 2;
    }
