/*
 * Codes 0 to 3 naming integer column data types: SMALLINT, INTEGER, INT8 and INT.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeData {
    public static long CDS_DATA_SMALLINT = 0;
    public static long CDS_DATA_INTEGER = 1;
    public static long CDS_DATA_INT8 = 2;
    public static long CDS_DATA_INT = 3;
}
