/*
 * Four codes numbered 1 to 4; the number in each name is not its value, for example CSU_7 is 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCSUParam
{
public static final long CSU_0          =1;
public static final long CSU_7          =2;
public static final long CSU_15         =3;
public static final long CSU_22         =4;
}
