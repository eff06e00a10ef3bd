/*
 * Script kind codes, with backup as 0 and restore as 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDrfScript {
    public static long DrfScriptBackup = 0;
    public static long DrfScriptRestore = 1;
}
