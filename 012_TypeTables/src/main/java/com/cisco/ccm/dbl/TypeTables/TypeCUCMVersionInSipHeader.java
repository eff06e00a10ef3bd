/*
 * Five long codes from 0 to 4 that pick a version format, with 0 as the major-minor form.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCUCMVersionInSipHeader
{
public static final long CUCM_VERSION_MAJOR_MINOR                               =0;
public static final long CUCM_VERSION_MAJOR                                     =1;
public static final long CUCM_VERSION_MAJOR_MINOR_REVISION                      =2;
public static final long CUCM_FULL_BUILD_NUMBER                                 =3;
/**
 * The highest value, 4, selects no version at all.
 */
public static final long CUCM_VERSION_NONE                                      =4;
}
