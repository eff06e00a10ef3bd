/*
 * Three long codes spaced by 100, with 0 as the none value.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeNumPlanURINumType {

    public static final	long 	NUMPLANURI_NUMTYPE_NONE 	=	0;
    public static final	long 	NUMPLANURI_NUMTYPE_EN   	=   100;
    public static final	long 	NUMPLANURI_NUMTYPE_E164 	=	200;

}
