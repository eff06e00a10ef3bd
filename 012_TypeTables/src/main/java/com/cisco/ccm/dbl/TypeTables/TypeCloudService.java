/*
 * A single cloud service code, 1, which is the only constant declared here.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCloudService
{
public static final long CLOUD_SERVICE_GDS              =1;
}
