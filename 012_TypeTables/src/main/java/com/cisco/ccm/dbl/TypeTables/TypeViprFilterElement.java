/*
 * Numbers VIPR filter elements: 0 for a prefix, 1 for a domain.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeViprFilterElement
{
   public static long VIPR_FILTER_ELEMENT_PREFIX = 0L;
   public static long VIPR_FILTER_ELEMENT_DOMAIN = 1L;
   
}
