/*
 * Holds three VM avoidance policy codes: 0 system default, 1 timer control, 2 user control.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeVMAvoidancePolicy {
    public static final long VM_AVOIDANCE_POLICY_SYSTEM_DEFAULT = 0;
    public static final long VM_AVOIDANCE_POLICY_TIMER_CONTROL  = 1;
    public static final long VM_AVOIDANCE_POLICY_USER_CONTROL = 2;
}
