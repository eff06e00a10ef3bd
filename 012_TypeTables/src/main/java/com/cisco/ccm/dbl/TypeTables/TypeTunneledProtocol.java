/*
 * Numbers tunneled protocols: 0 for none and 12 for QSIG.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeTunneledProtocol
{
   public static long TUNNELED_PROTOCOL_NONE = 0L;
   public static long TUNNELED_PROTOCOL_QSIG = 12L;
   
}
