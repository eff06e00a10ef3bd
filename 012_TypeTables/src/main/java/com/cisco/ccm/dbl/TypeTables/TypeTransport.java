/*
 * Numbers transport protocols from 1 to 4, with 4 standing for TCP or UDP; no field is 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeTransport
{
   public static long TRANSMISSION_CONTROL_PROTOCOL = 1L;
   public static long USER_DATAGRAM_PROTOCOL = 2L;
   public static long TRANSPORT_LAYER_SECURITY = 3L;
   public static long TCP_OR_UDP = 4L;
   
}
