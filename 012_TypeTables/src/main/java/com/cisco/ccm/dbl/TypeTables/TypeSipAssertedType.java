/*
 * Long codes for the SIP asserted type: 0 keeps the default, 1 is PAI, 2 is PPI.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSipAssertedType{


    public static long SIPASSERTED_TYPE_DEFAULT  =   0;
    public static long SIPASSERTED_TYPE_PAI =   1;
    public static long SIPASSERTED_TYPE_PPI  =   2;

}
