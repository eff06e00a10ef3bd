/*
 * Long codes for release cause values. The set is sparse (0, 1, 21, 22, 28 and 122), so code must
 * not assume that every number between 0 and 122 has a name here.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeReleaseCauseValue
{
    public final static long RELEASECAUSE_NO_ERROR = 0;
    public final static long RELEASECAUSE_UNALLOCATED_NUMBER = 1;
    public final static long RELEASECAUSE_CALL_REJECTED = 21;
    public final static long RELEASECAUSE_NUMBER_CHANGED = 22;
    public final static long RELEASECAUSE_INVALID_NUMBER_FORMAT = 28;
    public final static long RELEASECAUSE_PRECEDENCE_LEVEL_EXCEEDED = 122;

}
