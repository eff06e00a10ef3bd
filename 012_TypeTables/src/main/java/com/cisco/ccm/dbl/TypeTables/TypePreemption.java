/*
 * Long codes for preemption mode: zero for disabled, one for forceful, two for default.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePreemption {
    public static final long PREEMPTION_DISABLED = 0x0L;
    public static final long PREEMPTION_FORCEFUL = 0x1L;
    public static final long PREEMPTION_DEFAULT = 0x2L;
}
