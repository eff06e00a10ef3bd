/*
 * Numbers the usage profile features park, call pickup, barge and divert from 1 to 4.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUsageProfileFeature
{
   public static long USAGE_PROFILE_FEATURE_PARK = 1L;
   public static long USAGE_PROFILE_FEATURE_CALL_PICKUP = 2L;
   public static long USAGE_PROFILE_FEATURE_BARGE = 3L;
   public static long USAGE_PROFILE_FEATURE_DIVERT = 4L;
   
}
