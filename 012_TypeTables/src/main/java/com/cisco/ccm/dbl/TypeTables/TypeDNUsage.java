package com.cisco.ccm.dbl.TypeTables;

/**
 * The TypeDNUsage defines the enumerated values associated with the
 * DN Usage enumeration.
 */
public final class TypeDNUsage
{
    /**
     * This integer represents the DN Usage item for Undefined.
     */
    public static long DN_USAGE_UNDEF = 0;

    /**
     * This integer represents the dn usage item for Primary.
     */
    public static long DN_USAGE_PRIMARY = 1;

    /**
     * This integer represents the dn usage item for ICD.
     */
    public static long DN_USAGE_ICD = 2;
}
