/*
 * Holds one user type value, 0 for the default user.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUser
{
   public static long CDS_USER_DEFAULT = 0L;
   
}
