/*
 * Five long MWL policy codes numbered 0 to 4, where 0 is named for using the system policy.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMWLPolicy {
	public static final long  MWL_POLICY_USE_SYSTEM_POLICY	= 0;
 	public static final long  MWL_POLICY_LIGHT_AND_PROMPT	= 1;
 	public static final long	 MWL_POLICY_PROMPT_ONLY	= 2;
 	public static final long 	 MWL_POLICY_LIGHT_ONLY	= 3;
 	public static final long	 MWL_POLICY_NONE	= 4;
}
