/*
 * Numbers network media types from 0 to 4; 0 is the field named ZZKPML_AUTO, followed by full and
 * half at 100, then full and half at 10.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeZznetworkMediaType
{
   public static long ZZKPML_AUTO = 0L;
   public static long ZZNETWORKMEDIATYPE_FULL100 = 1L;
   public static long ZZNETWORKMEDIATYPE_HALF100 = 2L;
   public static long ZZNETWORKMEDIATYPE_FULL10 = 3L;
   public static long ZZNETWORKMEDIATYPE_HALF10 = 4L;
   
}
