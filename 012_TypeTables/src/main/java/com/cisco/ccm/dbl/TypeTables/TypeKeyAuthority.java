/*
 * Key authority codes 0 to 3: none, LSC, MIC, then SYMMKEY.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeKeyAuthority {
    public static long KEYAUTHORITY_NONE = 0;
    public static long KEYAUTHORITY_LSC = 1;
    public static long KEYAUTHORITY_MIC = 2;
    public static long KEYAUTHORITY_SYMMKEY = 3;
}
