/*
 * Numbers trace levels in one run from 0 to 17 across three groups named by a GROUPn prefix: group
 * 0 holds seven levels (0 to 6), group 1 holds six (7 to 12) and group 2 holds five (13 to 17).
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeTraceLevelGrouping
{
   public static long TYPE_TRACE_LEVEL_GROUP0_ERROR = 0L;
   public static long TYPE_TRACE_LEVEL_GROUP0_SPECIAL = 1L;
   public static long TYPE_TRACE_LEVEL_GROUP0_STATE_TRANSISTION = 2L;
   public static long TYPE_TRACE_LEVEL_GROUP0_SIGNIFICANT = 3L;
   public static long TYPE_TRACE_LEVEL_GROUP0_ENTRY_EXIT = 4L;
   public static long TYPE_TRACE_LEVEL_GROUP0_ARBITRARY = 5L;
   public static long TYPE_TRACE_LEVEL_GROUP0_DETAILED = 6L;
   public static long TYPE_TRACE_LEVEL_GROUP1_ERROR = 7L;
   public static long TYPE_TRACE_LEVEL_GROUP1_SPECIAL = 8L;
   public static long TYPE_TRACE_LEVEL_GROUP1_STATE_TRANSISTION = 9L;
   public static long TYPE_TRACE_LEVEL_GROUP1_SIGNIFICANT = 10L;
   /**
    * Group 1 has no ENTRY_EXIT level, so its ARBITRARY and DETAILED levels sit at 11 and 12,
    * directly after SIGNIFICANT at 10.
    */
   public static long TYPE_TRACE_LEVEL_GROUP1_ARBITRARY = 11L;
   public static long TYPE_TRACE_LEVEL_GROUP1_DETAILED = 12L;
   public static long TYPE_TRACE_LEVEL_GROUP2_FATAL = 13L;
   public static long TYPE_TRACE_LEVEL_GROUP2_ERROR = 14L;
   public static long TYPE_TRACE_LEVEL_GROUP2_WARN = 15L;
   public static long TYPE_TRACE_LEVEL_GROUP2_INFO = 16L;
   public static long TYPE_TRACE_LEVEL_GROUP2_DEBUG = 17L;
   
}
