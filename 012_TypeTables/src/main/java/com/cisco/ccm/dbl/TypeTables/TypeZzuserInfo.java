/*
 * Numbers ZZUSERINFO values from 0 to 2: none, phone, or IP.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeZzuserInfo
{
   public static long ZZUSERINFO_NONE = 0L;
   public static long ZZUSERINFO_PHONE = 1L;
   public static long ZZUSERINFO_IP = 2L;
   
}
