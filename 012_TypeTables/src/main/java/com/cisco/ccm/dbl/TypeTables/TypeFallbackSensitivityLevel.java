/*
 * Fallback sensitivity levels coded 0 to 5, with 0 disabling fallback and the higher codes naming
 * levels from utility up to aggressive.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeFallbackSensitivityLevel {
    public static long FALLBACK_SENSITIVITY_LEVEL_DISABLE = 0;
    public static long FALLBACK_SENSITIVITY_LEVEL_UTILITY = 1;
    public static long FALLBACK_SENSITIVITY_LEVEL_ACCOMMODATIVE = 2;
    public static long FALLBACK_SENSITIVITY_LEVEL_NOMINAL = 3;
    public static long FALLBACK_SENSITIVITY_LEVEL__MODERATE = 4;
    public static long FALLBACK_SENSITIVITY_LEVEL_AGGRESSIVE = 5;
}
