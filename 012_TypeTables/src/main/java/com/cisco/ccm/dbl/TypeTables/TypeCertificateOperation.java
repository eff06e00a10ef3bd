/*
 * Static long codes one to four for certificate operations; there is no zero, and NONE is one.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCertificateOperation {
    public static long OPERATION_NONE = 1;
    public static long OPERATION_UPGRADE = 2;
    public static long OPERATION_DELETE = 3;
    public static long OPERATION_FETCH = 4;
}
