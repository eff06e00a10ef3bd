package com.cisco.ccm.dbl.TypeTables;

/**
 * The TypeContactfolder contains the type value for contact folder.
 */
public final class TypeContactFolder
{
    /**
     * This integer represents the contact item for default.
     */
    public static long CDS_CONTACT_FOLDER_DEFAULT = 0;

    /**
     * This integer represents the contact item for buddy list.
     */
    public static long CDS_CONTACT_FOLDER_BUDDYLIST = 1;
}
