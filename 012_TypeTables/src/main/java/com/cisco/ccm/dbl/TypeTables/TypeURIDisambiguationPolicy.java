/*
 * Holds three URI disambiguation policy codes, 2 to 4; no 0 or 1 is defined, so a zero matches
 * none.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeURIDisambiguationPolicy {
    public static final long URIDISAMBIGUATIONPOLICY_ALWAYSURI = 2;
    public static final long URIDISAMBIGUATIONPOLICY_DNIFONLYALPHADIGITSTARPLUS = 3;
    public static final long URIDISAMBIGUATIONPOLICY_DNIFONLYDIGITSTARPLUS = 4;
}
