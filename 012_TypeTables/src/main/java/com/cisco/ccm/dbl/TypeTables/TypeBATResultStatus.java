/*
 * Two outcome codes, 1 for success and 2 for error; 0 is not defined.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeBATResultStatus {
    public static long RESULT_SUCCESS = 1;
    public static long RESULT_ERROR = 2;
}
