package com.cisco.ccm.dbl.TypeTables;

/**
 * Type Table implementation for ContactCenterDeployment.
 *
 */
public final class TypeContactCenterDeployment {

    /**
     * UCCX
     */
    public static final long CONTACTCENTER_DEPLOYMENT_UCCX = 1;

    /**
     * UCCE
     */
    public static final long CONTACTCENTER_DEPLOYMENT_UCCE = 2;

}
