package com.cisco.ccm.dbl.TypeTables;

/**
 * Represents type system feature
 */
public final class TypeSystemFeature {

    /**
     * the voice mail system feature
     */
    public static final long SYSTEM_FEATURE_VOICE_MAIL = 0;
}
