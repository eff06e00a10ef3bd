/*
 * Two long state codes: 0 before initial assignment, 1 once it completes.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeAssignmentState 
{
	public static final long AWAITING_INITIAL_ASSIGNMNET = 0L;
	public static final long INITIAL_ASSIGNMENT_COMPLETE = 1L;
}
