/*
 * Numbers SDP filter modes from 0 to 3, with 0 for off and 3 for default.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeV150SDPFilter
{
   public static long SDP_FILTER_OFF = 0L;
   public static long SDP_FILTER_MER_V150 = 1L;
   public static long SDP_FILTER_PRE_MER_V150 = 2L;
   public static long SDP_FILTER_DEFAULT = 3L;
   
}
