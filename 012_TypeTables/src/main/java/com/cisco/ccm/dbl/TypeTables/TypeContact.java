package com.cisco.ccm.dbl.TypeTables;

/**
 * The Typecontact contains the type value for contact.
 */
public final class TypeContact
{
    /**
     * This integer represents the contact item for contact user.
     */
    public static long CDS_CONTACT_USER = 0;

    /**
     * This integer represents the contact item for contact private.
     */
    public static long CDS_CONTACT_PRIVATE = 1;

    /**
     * This integer represents the contact item for contact
     * user group.
     */
    public static long CDS_CONTACT_USERGROUP = 2;
}
