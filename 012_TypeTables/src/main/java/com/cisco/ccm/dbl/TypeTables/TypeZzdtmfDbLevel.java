/*
 * Orders five ZZDTMFDBLEVEL values from 1 to 5, running from 6BELOW up to 6ABOVE, with NOMINAL in
 * the middle at 3.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeZzdtmfDbLevel
{
   public static long ZZDTMFDBLEVEL_6BELOW = 1L;
   public static long ZZDTMFDBLEVEL_3BELOW = 2L;
   public static long ZZDTMFDBLEVEL_NOMINAL = 3L;
   public static long ZZDTMFDBLEVEL_3ABOVE = 4L;
   public static long ZZDTMFDBLEVEL_6ABOVE = 5L;
   
}
