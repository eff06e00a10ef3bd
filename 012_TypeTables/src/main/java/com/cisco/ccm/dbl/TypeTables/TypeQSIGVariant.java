/*
 * Codes three variant choices from 0 to 2, where 0 means no changes.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeQSIGVariant {
    public static long QSIGVARIANT_NO_CHANGES = 0;
    public static long QSIGVARIANT_ECMA = 1;
    public static long QSIGVARIANT_ISO = 2;
}
