/*
 * Three long codes choose whether a setting applies never, always, or per call.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * @ingroup internal
 */
public final class TypeApplyToCall {
    public final static long APPLY_TO_CALL_NEVER = 0;
    public final static long APPLY_TO_CALL_ALWAYS = 1;
    public final static long APPLY_TO_CALL_PER_CALL = 2;
}
