/*
 * Distinguishes two application dial rule kinds: code 1 basic, code 2 directory.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeApplicationDialRule {
    public static long APPDIAL_RULE_BASIC = 1;
    public static long APPDIAL_RULE_DIRECTORY = 2;
}
