/*
 * Numbers the three trace level groups 0, 1 and 2 as long values.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeTraceLevelGroups
{
   public static long TraceLevelGroup0 = 0L;
   public static long TraceLevelGroup1 = 1L;
   public static long TraceLevelGroup2 = 2L;
   
}
