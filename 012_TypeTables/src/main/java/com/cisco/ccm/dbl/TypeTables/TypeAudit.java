/*
 * Defines one code, 0, for the default audit setting.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeAudit {
    public static long CDS_AUDIT_DEFAULT = 0;
}
