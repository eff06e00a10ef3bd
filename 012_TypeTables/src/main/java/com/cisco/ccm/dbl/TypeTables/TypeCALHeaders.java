/*
 * Gives the three header settings long codes 0, 1 and 2, with Disabled as 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCALHeaders {
	
	/**
	*	Disabled
	*/
        public static final long   CALHEADER_DISABLED		= 0x00;
	/**
	*	Preferred
	*/
        public static final long   CALHEADER_PREFERRED			= 0x01;
	/**
	*	Required
	*/
        public static final long   CALHEADER_REQUIRED			= 0x02;
	
}
