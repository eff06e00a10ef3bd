/*
 * Fallback CSS selection codes: 1 for AAR and 2 for REROUT.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeFallBackCSSSelection {
    public static long FALLBACK_CSS_SELECTION_AAR = 1;
    public static long FALLBACK_CSS_SELECTION_REROUT = 2;
}
