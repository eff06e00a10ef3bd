/*
 * Numbers user profiles: 1 for a real user, 2 for a template user.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUserProfile
{
   public static long PROFILE_REAL_USER = 1L;
   public static long PROFILE_TEMPLATE_USER = 2L;
   
}
