/*
 * Numbers ZZNTPMODE values from 0 to 3: unicast, multicast, anycast and directed broadcast.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeZzntpmode
{
   public static long ZZNTPMODE_UNICAST = 0L;
   public static long ZZNTPMODE_MULTICAST = 1L;
   public static long ZZNTPMODE_ANYCAST = 2L;
   public static long ZZNTPMODE_DIRECTEDBROADCAST = 3L;
   
}
