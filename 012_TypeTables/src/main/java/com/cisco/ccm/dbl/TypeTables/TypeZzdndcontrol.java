/*
 * Holds ZZDNDCONTROL values 0 for USER and 2 for ADMIN; no field takes 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeZzdndcontrol
{
   public static long ZZDNDCONTROL_USER = 0L;
   public static long ZZDNDCONTROL_ADMIN = 2L;
   
}
