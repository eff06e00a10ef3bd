package com.cisco.ccm.dbl.TypeTables;

/**
 * List of HA Server Reason Codes
 */
public final class TypeHAServerReason {

    /**
     * Unknown
     */
    public static final long UNKNOWN_REASON =  0;

    /**
     * Normal
     */
    public static final long NORMAL =  1;

    /**
     * Admin Request
     */
    public static final long ADMIN_REQUEST =  2;

    /**
     * Critical Service Down
     */
    public static final long CRITICAL_SERVICE_DOWN =  3;

    /**
     * Database Failure
     */
    public static final long DATABASE_FAILURE =  4;

    /**
     * Peer Is Down
     */
    public static final long PEER_DOWN =  5;

    /**
     * Peer Is Rebooting
     */
    public static final long PEER_REBOOT =  6;

    /**
     * Takeover Device Failed
     */
    public static final long TAKEOVER_USERS_FAILED =  7;

    /**
     * Takeback Device Failed
     */
    public static final long TAKEBACK_USERS_FAILED =  8;

    /**
     * Server Is Initializing
     */
    public static final long INITIALIZATION =  9;

    /**
     * Device Mgr Is Not Responding
     */
    public static final long SRM_NOT_RESPONDING =  10;

    /**
     * High Availability Not Enabled
     */
    public static final long HA_NOT_ENABLED =  11;

    /**
     * Failed To Start Critical Services
     */
    public static final long START_CRITICAL_SERVICES_FAILED =  12;

    /**
     * Peer Is Down When Server Initializing
     */
    public static final long INIT_PEER_DOWN =  13;

    /**
     * System Error
     */
    public static final long SYSTEM_ERROR =  14;

    /**
     * Split Brain Dual Active
     */
    public static final long SPLIT_BRAIN =  15;

    /**
     * Critical Service Down
     */
    public static final long CRITICAL_SERVICE_DOWN_AUTO_RECOVER =  16;

    /**
     * Database Failure
     */
    public static final long DATABASE_FAILURE_AUTO_RECOVER =  17;

    /**
     * Automatic Fallback
     */
    public static final long AUTOMATIC_FALLBACK =  18;

}
