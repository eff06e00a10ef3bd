/*
 * Two caller ID source codes, 0 and 1, stored as long constants.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCallerID
{
public static final long CALLER_ID_ANI      =0;
public static final long CALLER_ID_DNIS     =1;
}
