/*
 * Tracks a BAT job's state with codes 1 to 6, from pending through processing to completed,
 * incomplete or on hold.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeBATJobStatus {
    public static long JOB_PENDING = 1;
    public static long JOB_STOPPED_REQUESTED = 2;
    public static long JOB_PROCESSING = 3;
    public static long JOB_COMPLETED = 4;
    public static long JOB_INCOMPLETE = 5;
    public static long JOB_HOLD = 6;
}
