/*
 * Five long codes from 0 to 4, one for each numbering plan listed.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeNumberingPlan {

    public static final	long 	NUMBERING_PLAN_CALLMANAGER          		=    	0;
    public static final	long 	NUMBERING_PLAN_ISDN                         =   	1;
    public static final	long 	NUMBERING_PLAN_NATIONAL_STANDARD            =   	2;
    public static final	long 	NUMBERING_PLAN_PRIVATE                      =   	3;
    /**
     * Unknown is 4, not 0, because 0 belongs to the CALLMANAGER plan, so a zero default selects
     * that plan.
     */
    public static final	long 	NUMBERING_PLAN_UNKNOWN                      =   	4;
}
