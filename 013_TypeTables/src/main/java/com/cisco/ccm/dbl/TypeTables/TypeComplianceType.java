/*
 * Defines compliance type codes 0 to 5. ALL is the plain value 5, not a bit mask of 1 to 4, whose
 * OR would be 7.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Type for compliance.
 */
public final class TypeComplianceType
{
    public final static long NOT_APPLICABLE = 0L;
    public final static long IQ = 1L;
    public final static long MESSAGE = 2L;
    public final static long PRESENCE = 3L;
    public final static long SUBSCRIPTION = 4L;
    public final static long ALL = 5L;
}
