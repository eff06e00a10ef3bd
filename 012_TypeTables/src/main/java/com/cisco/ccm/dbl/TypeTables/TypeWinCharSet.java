/*
 * Numbers character sets from 1 to 20 for lookup through Utils, which maps a value back to its
 * field name and then to a bundle entry keyed TypeWinCharSet.FIELDNAME.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeWinCharSet
{
   public static long CHARSET_ISO_8859_1 = 1L;
   public static long CHARSET_ISO_8859_2 = 2L;
   public static long CHARSET_UNICODE_UTF_8 = 3L;
   public static long CHARSET_UNICODE_UTF_7 = 4L;
   public static long CHARSET_ISO_WINDOWS_1251 = 5L;
   public static long CHARSET_SHIFT_JIS = 6L;
   public static long CHARSET_ISO_WINDOWS_1253 = 7L;
   public static long CHARSET_GB2312 = 8L;
   public static long CHARSET_BIG5 = 9L;
   public static long CHARSET_KSC5061 = 10L;
   /**
    * UTF-8 appears twice, as 3 and 11; because getMoniker matches on value, each keeps its own
    * field name and bundle key.
    */
   public static long CHARSET_UTF_8 = 11L;
   public static long CHARSET_ISO_WINDOWS_1254 = 12L;
   public static long CHARSET_WINDOWS_1255 = 13L;
   public static long CHARSET_WINDOWS_1256 = 14L;
   public static long CHARSET_ISO_8859_6 = 15L;
   public static long CHARSET_ISO_8859_8_L = 16L;
   public static long CHARSET_WINDOWS_874 = 17L;
   public static long CHARSET_WINDOWS_1258 = 18L;
   public static long CHARSET_WINDOWS_1257 = 19L;
   public static long CHARSET_ISO_8859_4 = 20L;
   
}
