/*
 * Encodes no and yes as the long values 0 and 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeBoolean {
	/**
	* No
	*/
     public static final long BOOLEAN_NO = 0;
	/**
	* Yes
	*/
     public static final long BOOLEAN_YES = 1;
}
