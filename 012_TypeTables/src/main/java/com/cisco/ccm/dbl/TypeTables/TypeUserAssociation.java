/*
 * Numbers seven user association kinds from 1 to 7; each in/out pair takes consecutive values, as
 * CTICTL 1 and 2 and DIGEST 3 and 4.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUserAssociation
{
   public static long USER_ASSOC_CTICTL_IN = 1L;
   public static long USER_ASSOC_CTICTL_OUT = 2L;
   public static long USER_ASSOC_DIGEST_IN = 3L;
   public static long USER_ASSOC_DIGEST_OUT = 4L;
   public static long USER_ASSOC_PROFILE_AVAILABLE = 5L;
   public static long USER_ASSOC_MOBILITY_PRIMARY_DEVICE = 6L;
   public static long USER_ASSOC_CTICTL_PROFILE_IN = 7L;
   
}
