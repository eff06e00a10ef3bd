/*
 * Two long codes for the SIP and TEL kinds, 10 and 11.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeNumPlanURIType {

    public static final	long 	NUMPLANURI_TYPE_SIP	=	10;
    public static final	long 	NUMPLANURI_TYPE_TEL	=	11;
}
