/*
 * Holds a single domain source code, the default, whose value is 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDomainSource {
    public static long CDS_DOMAIN_SOURCE_DEFAULT = 0;
}
