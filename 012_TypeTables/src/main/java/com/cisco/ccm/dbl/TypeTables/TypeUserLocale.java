/*
 * Holds one user locale code, 1, for US English.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUserLocale {
    public static final long USER_LOCALE_ENGLISH_UNITED_STATES = 1;
}
