/*
 * Holds distinct long codes 1 to 7 for SLM feature types, numbered in declaration order with no
 * gaps.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * SLM FEATURE TYPES
 */
public final class TypeSLMFeature {
    public static final long TYPESLMFEATURE_UCM_CUWLSTANDARD_12_0 = 1L;
    public static final long TYPESLMFEATURE_UCM_ENHANCEDPLUS_12_0 = 2L;
    public static final long TYPESLMFEATURE_UCM_ENHANCED_12_0 = 3L;
    public static final long TYPESLMFEATURE_UCM_BASIC_12_0 = 4L;
    public static final long TYPESLMFEATURE_UCM_ESSENTIAL_12_0 = 5L;
    public static final long TYPESLMFEATURE_UCM_TELEPRESENCEROOM_12_0 = 6L;
    /**
     * Unlike codes 1 to 6, this name has no 12_0 suffix.
     */
    public static final long TYPESLMFEATURE_UCM_CUCM_EXPORT_RESTRICTED_AUTHORIZATION_KEY = 7L;
}
