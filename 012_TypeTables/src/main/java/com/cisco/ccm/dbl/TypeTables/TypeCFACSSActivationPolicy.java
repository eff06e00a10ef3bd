/*
 * Static long codes zero to two for the CFA CSS activation policy, with zero as the default.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCFACSSActivationPolicy {
    public static long CFA_CSS_POLICY_DEFAULT = 0;
    public static long CFA_CSS_POLICY_CONFIGURED = 1;
    public static long CFA_CSS_POLICY_ACTIVATING_DEVICE = 2;
}
