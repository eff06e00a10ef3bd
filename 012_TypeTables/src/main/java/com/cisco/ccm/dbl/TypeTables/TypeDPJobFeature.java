package com.cisco.ccm.dbl.TypeTables;

 /**
   * The TypeDPJobFeature defines options for job features
   */
public final class TypeDPJobFeature
{
   /**
   * This integer represents the job features item for SchedCollect.
   */
    public static long DP_JOB_FEATURE_SCHEDCOLLECT = 0;

   /**
    * This integer represents the job feature item for SchedTraceCollect.
    */
    public static long DP_JOB_FEATURE_SCHEDTRACECOLLECT = 1;
}
