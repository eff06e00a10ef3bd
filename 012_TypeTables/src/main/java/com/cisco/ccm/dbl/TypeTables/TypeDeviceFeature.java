/*
 * Holds one device feature code, BDI, with the long value 1.
 */
package com.cisco.ccm.dbl.TypeTables;

/*
* Device Feature Types
*/
public final class TypeDeviceFeature 
{
	public static final long DEVICE_FEATURE_BDI	        =	1;
}
