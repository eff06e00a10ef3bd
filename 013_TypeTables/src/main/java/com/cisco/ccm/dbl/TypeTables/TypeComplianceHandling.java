package com.cisco.ccm.dbl.TypeTables;

/**
 * Type for compliance handling.
 * 
 * Consisting of compliance events handling bounce or pass.
 * 
 */
public final class TypeComplianceHandling
{
    /**
     * Zero is bounce, so an unset long field means bounce rather than pass.
     */
    public static final long BOUNCE = 0;
    public static final long PASS = 1;
}
