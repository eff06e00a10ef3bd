/*
 * Three carrier select code kinds, numbered 0 to 2 as long constants.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCarrierSelectCode
{
public static final long CARRIER_SELECT_CODE_LD_FIXED       =0;
public static final long CARRIER_SELECT_CODE_LD_MOBILE      =1;
public static final long CARRIER_SELECT_CODE_INTL           =2;
}
