/*
 * Holds long codes 0 to 7 for a silence suppression threshold, where 0 turns suppression off.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSilenceSuppressionThreshold {
    public static final long SILENCE_SUPPRESSION_DISABLE = 0;
    /**
     * Each step up in code lowers the number in the name by 3, so code 1 is 48 and code 7 is 30.
     */
    public static final long SILENCE_SUPPRESSION_48 = 1;
    public static final long SILENCE_SUPPRESSION_45 = 2;
    public static final long SILENCE_SUPPRESSION_42 = 3;
    public static final long SILENCE_SUPPRESSION_39 = 4;
    public static final long SILENCE_SUPPRESSION_36 = 5;
    public static final long SILENCE_SUPPRESSION_33 = 6;
    public static final long SILENCE_SUPPRESSION_30 = 7;
}
