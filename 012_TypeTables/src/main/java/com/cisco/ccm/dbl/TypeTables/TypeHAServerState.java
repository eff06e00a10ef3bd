/*
 * Lists the high-availability server states as long constants, numbered consecutively from 0 to 12
 * with no gaps, so every defined code falls in that range.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for HAServerState.
 *
 */
public final class TypeHAServerState
{

    /**
     * Zero is the unknown state and the lowest code in the table.
     */
    public static final long HA_STATE_UNKNOWN = 0; // HA_STATE_UNKNOWN
    public static final long HA_STATE_INITIALIZING = 1; // HA_STATE_INITIALIZING
    public static final long HA_STATE_IDLE = 2; // HA_STATE_IDLE
    public static final long HA_STATE_ACTIVE_NORMAL = 3; // HA_STATE_ACTIVE_NORMAL
    public static final long HA_STATE_BACKUP_ACTIVATED = 4; // HA_STATE_BACKUP_ACTIVATED
    public static final long HA_STATE_TAKING_OVER = 5; // HA_STATE_TAKING_OVER
    public static final long HA_STATE_TAKING_BACK = 6; // HA_STATE_TAKING_BACK
    public static final long HA_STATE_FAILING_OVER = 7; // HA_STATE_FAILING_OVER
    public static final long HA_STATE_FAILED_OVER = 8; // HA_STATE_FAILED_OVER
    /**
     * Failed-over with affected services takes 9, right after plain failed-over at 8.
     */
    public static final long HA_STATE_FAILED_OVER_AFFECTED_SERVICES = 9; // HA_STATE_FAILED_OVER_AFFECTED_SERVICES
    public static final long HA_STATE_FALLING_BACK = 10; // HA_STATE_FALLING_BACK
    public static final long HA_STATE_FAILED = 11; // HA_STATE_FAILED
    /**
     * Down takes 12, the highest code, so the range ends here.
     */
    public static final long HA_STATE_DOWN = 12; // HA_STATE_DOWN

}
