/*
 * Holds one long code, 0, for the default social network.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSocialNetwork{

    public static long CDS_SOCIAL_NETWORK_DEFAULT  =   0;

}
