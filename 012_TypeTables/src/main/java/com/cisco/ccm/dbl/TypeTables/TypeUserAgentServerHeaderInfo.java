/*
 * Numbers three header info choices from 0 to 2: version info, contact header parameters, or the
 * header itself.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUserAgentServerHeaderInfo
{
   public static long USERAGENT_SERVERHEADER_UNIFIED_CM_VERSION_INFO = 0L;
   public static long USERAGENT_SERVERHEADER_INFO_AS_CONTACTHEADER_PARAMETERS = 1L;
   public static long USERAGENT_SERVERHEADER_INFO_AS_USERAGENT_SERVERHEADER = 2L;
   
}
