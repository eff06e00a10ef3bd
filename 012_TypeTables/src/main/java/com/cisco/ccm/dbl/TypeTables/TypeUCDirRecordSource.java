/*
 * Holds the single directory record source value, 0 for the default.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUCDirRecordSource
{
   public static long CDS_UC_DIR_RECORD_SOURCE_DEFAULT = 0L;
   
}
