/*
 * Clock reference codes: 0 is network, 1 is internal, and spans 1 to 8 follow at values 2 to 9.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeClockReference
{
public static final long CLOCK_REF_NETWORK      =0;
public static final long CLOCK_REF_INTERNAL     =1;
/**
 * Each span code is its span number plus one; for example, span 5 is 6.
 */
public static final long CLOCK_REF_SPAN_1       =2;
public static final long CLOCK_REF_SPAN_2       =3;
public static final long CLOCK_REF_SPAN_3       =4;
public static final long CLOCK_REF_SPAN_4       =5;
public static final long CLOCK_REF_SPAN_5       =6;
public static final long CLOCK_REF_SPAN_6       =7;
public static final long CLOCK_REF_SPAN_7       =8;
public static final long CLOCK_REF_SPAN_8       =9;
}
