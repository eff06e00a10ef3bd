/*
 * Holds two ZZPREFF values, 2 for OFF and 3 for ON; neither is 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeZzpreff
{
   public static long ZZPREFF_OFF = 2L;
   public static long ZZPREFF_ON = 3L;
   
}
