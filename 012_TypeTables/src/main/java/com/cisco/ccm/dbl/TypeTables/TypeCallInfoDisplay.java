/*
 * Bit flags that can be OR-ed into one mask, since each is a distinct power of two.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCallInfoDisplay
{
public static final long DISP_INFO_DIALED_NUMBER        =0x01;
public static final long DISP_INFO_REDIRECTED_NUMBER    =0x02;
public static final long DISP_INFO_CALLER_NUMBER        =0x04;
/**
 * Dialed number plus caller name gives 0x01 | 0x08 = 0x09.
 */
public static final long DISP_INFO_CALLER_NAME          =0x08;
}
