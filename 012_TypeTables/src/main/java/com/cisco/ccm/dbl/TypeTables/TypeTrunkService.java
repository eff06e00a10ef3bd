/*
 * Numbers trunk services from 0 to 3, with 0 as the default service.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeTrunkService
{
   public static long TRUNK_SERVICE_DEFAULT = 0L;
   public static long TRUNK_SERVICE_CCD = 1L;
   public static long TRUNK_SERVICE_EMCC = 2L;
   public static long TRUNK_SERVICE_VIPR = 3L;
   
}
