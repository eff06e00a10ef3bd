/*
 * Long codes for SIP privacy; values jump from 2 to 6 for the critical ID setting.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSipPrivacy{

    public static long SIPPRIVACY_DEFAULT  =   0;
    public static long SIPPRIVACY_NONE =   1;
    public static long SIPPRIVACY_ID  =   2;
    public static long SIPPRIVACY_ID_CRITICAL  =   6;

}
