/*
 * Long codes for SIP codec choices; the values jump from 2 to 7.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSIPCodec{

    public static long C_711_ULAW  =   1;
    public static long C_711_ALAW =   2;
    public static long SIPCODEC_G729_G729a  =   7;
    public static long SIPCODEC_G729b_G729ab  =   8;

}
