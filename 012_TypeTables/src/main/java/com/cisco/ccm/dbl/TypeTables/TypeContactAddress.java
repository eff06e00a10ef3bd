package com.cisco.ccm.dbl.TypeTables;

/**
 * The TypeContactaddress contains the type value for contact address.
 */
public final class TypeContactAddress
{
    /**
     * This integer represents the contact item for default.
     */
    public static long CDS_CONTACT_ADDRESS_DEFAULT = 0;
}
