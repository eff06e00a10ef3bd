/*
 * Static long codes for call treatment on failure: one allows calls, two blocks them.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCallTreatmentOnFailure {
    public static long CALL_TREATMENT_ALLOW_CALLS = 1;
    public static long CALL_TREATMENT_BLOCK_CALLS = 2;
}
