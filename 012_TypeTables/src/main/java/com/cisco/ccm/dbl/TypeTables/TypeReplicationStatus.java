/*
 * Long codes for replication status. Plain states run from 0 to 10, and autorecovery states run
 * from 10000 to 10006. Each autorecovery code equals 10000 plus the plain code of the same name;
 * for example, SYNCING is 5 and AUTORECOVERY_SYNCING is 10005.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeReplicationStatus
{
    public final static long REPLICATION_STATUS_NOT_REQUESTED = 0;
    public final static long REPLICATION_STATUS_WAITING = 1;
    public final static long REPLICATION_STATUS_DEFINING = 2;
    public final static long REPLICATION_STATUS_DEFINED = 3;
    public final static long REPLICATION_STATUS_REALIZING = 4;
    public final static long REPLICATION_STATUS_SYNCING = 5;
    public final static long REPLICATION_STATUS_COMPLETED = 6;
    public final static long REPLICATION_STATUS_OUT_OF_SYNC = 7;
    public final static long REPLICATION_STATUS_FAILED = 8;
    public final static long REPLICATION_STATUS_CHECK_CLUSTER_MANAGER = 9;
    public final static long REPLICATION_STATUS_CHECK_DATABASE_SERVICES = 10;
    /**
     * Autorecovery codes exist only for plain states 0 to 6. There are none for out of sync,
     * failed or the two check states, so 10007 to 10010 have no name here.
     */
    public final static long REPLICATION_STATUS_AUTORECOVERY_NOT_REQUESTED = 10000;
    public final static long REPLICATION_STATUS_AUTORECOVERY_WAITING = 10001;
    public final static long REPLICATION_STATUS_AUTORECOVERY_DEFINING = 10002;
    public final static long REPLICATION_STATUS_AUTORECOVERY_DEFINED = 10003;
    public final static long REPLICATION_STATUS_AUTORECOVERY_REALIZING = 10004;
    public final static long REPLICATION_STATUS_AUTORECOVERY_SYNCING = 10005;
    public final static long REPLICATION_STATUS_AUTORECOVERY_COMPLETED = 10006;

}
