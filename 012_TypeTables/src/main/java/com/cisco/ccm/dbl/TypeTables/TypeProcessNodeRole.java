/*
 * Two long codes, one for voice and two for presence; zero names no role.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeProcessNodeRole {
    public static final long PROCESS_NODE_ROLE_VOICE = 0x1L;
    public static final long PROCESS_NODE_ROLE_PRESENCE = 0x2L;
}
