/*
 * Numbers ZZKPML modes from 0 to 3: none, signal only, DTMF only, or both.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeZzkpml
{
   public static long ZZKPML_NONE = 0L;
   public static long ZZKPML_SIGNALONLY = 1L;
   public static long ZZKPML_DTMFONLY = 2L;
   public static long ZZKPML_BOTH = 3L;
   
}
