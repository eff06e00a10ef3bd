/*
 * Holds two ZZCONFBRIDBE values: 0 for LOCAL and 1 for ccm.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeZzconfBridge
{
   public static long ZZCONFBRIDBE_LOCAL = 0L;
   public static long ZZCONFBRIDBE_ccm = 1L;
   
}
