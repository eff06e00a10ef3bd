/*
 * Five calling party selection codes from 1 to 5; codes 4 and 5 are the external forms of codes 2
 * and 3, the first and last redirect number.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCallingPartySelection
{
public static final long CPS_ORIGINATOR                                 =1;
public static final long CPS_FIRST_REDIRECT_NUMBER                      =2;
public static final long CPS_LAST_REDIRECT_NUMBER                       =3;
public static final long CPS_FIRST_REDIRECT_NUMBER_EXTERNAL             =4;
public static final long CPS_LAST_REDIRECT_NUMBER_EXTERNAL              =5;
}
