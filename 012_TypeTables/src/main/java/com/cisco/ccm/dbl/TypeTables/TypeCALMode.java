package com.cisco.ccm.dbl.TypeTables;

/**
 * Mode values start at 1, so zero is not a valid mode.
 */
public final class TypeCALMode {
	/** Fixed Mode */
     public static final long FIXED_MODE = 0x01;
	/** Variable Mode */
     public static final long VARIABLE_MODE = 0x02;
}
