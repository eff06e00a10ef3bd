/*
 * Numbers trust roles as long values; Utils.getMoniker scans these fields with getLong and returns
 * the name of the one equal to a given value.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeTrustRole
{
   public static long TRUST_ROLES_SAST = 0L;
   public static long TRUST_ROLES_CALLMANAGER = 1L;
   public static long TRUST_ROLES_CALLMANAGER_TFTP = 2L;
   public static long TRUST_ROLES_TFTP = 3L;
   public static long TRUST_ROLES_CAPF = 4L;
   public static long TRUST_ROLES_SRST = 5L;
   public static long PHONE_TRUST_ROLES_FIREWALL = 6L;
   public static long ROLE_APPLICATION_SERVER = 7L;
   /**
    * Values jump from 7 to 20 here, and the unknown role sits at 255, so the numbers are not a
    * dense range.
    */
   public static long ROLE_CERTIFICATE_AUTHORITY = 20L;
   public static long ROLE_AUTHENTICATION_AUTHORIZATION = 21L;
   public static long ROLE_SIGNALING_CALL_CONTROL = 22L;
   public static long TRUST_ROLE_PROVISIONING_SERVICE = 23L;
   public static long TRUST_ROLE_DATA_SERVICE = 24L;
   public static long TRUST_ROLE_NETWORK_ELEMENT = 25L;
   public static long TRUST_ROLE_VPN = 26L;
   public static long TRUST_ROLE_SERVICEABILITY = 27L;
   public static long TRUST_ROLES_UNKNOWN = 255L;
   
}
