/*
 * IDS audit level codes 0 to 3: schema, admin, updates, then reads.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeIDSAuditLevel {
    public static long IDS_AUDIT_SCHEMA = 0;
    public static long IDS_AUDIT_ADMIN = 1;
    public static long IDS_AUDIT_UPDATES = 2;
    public static long IDS_AUDIT_READS = 3;
}
