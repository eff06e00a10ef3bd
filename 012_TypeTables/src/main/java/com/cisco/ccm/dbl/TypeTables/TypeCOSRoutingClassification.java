/*
 * Static long codes in two digits for finer COS routing classes.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCOSRoutingClassification {
    /**
     * The tens digit lines up with the TypeCOSRouting codes: 42 / 10 gives 4, the
     * COS_ROUTING_LOCAL value, and 71 / 10 gives 7, the international one, while the three local
     * classes share tens digit 4.
     */
    public static long COSROUTINGCLASS_EMERGENCY = 11;
    public static long COSROUTINGCLASS_INTERNAL = 21;
    public static long COSROUTINGCLASS_INTERCLUSTER = 31;
    public static long COSROUTINGCLASS_LOCALOTHER = 41;
    public static long COSROUTINGCLASS_LOCALAC = 42;
    public static long COSROUTINGCLASS_LOCALNOAC = 43;
    public static long COSROUTINGCLASS_TF = 51;
    public static long COSROUTINGCLASS_LD = 61;
    public static long COSROUTINGCLASS_INTL = 71;
}
