package com.cisco.ccm.dbl.TypeTables;

/**
   * The TypeDPJobStatus defines options for job status
   */
public final class TypeDPJobStatus
{
    /**
    * This integer represents the job status item for Scheduled.
    */
    public static long DP_JOB_STATUS_SCHEDULED = 0;

    /**
    * This integer represents the job status item for Running.
    */
    public static long DP_JOB_STATUS_RUNNING = 1;

    /**
    * This integer represents the job status item for Completed.
    */
    public static long DP_JOB_STATUS_COMPLETED = 2;

     /**
    * This integer represents the job status item for Pending.
    */
    public static long DP_JOB_STATUS_PENDING = 3;

    /**
    * This integer represents the job status item for Aborted.
    */
    public static long DP_JOB_STATUS_ABORTED = 4;

    /**
    * This integer represents the job status item for Canceled.
    */
    public static long DP_JOB_STATUS_CANCELED = 5;
}
