/*
 * Assigns four licensing mode codes, 1 to 4, in declaration order.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLicensingMode {
    // License usage mode
    public static long LICENSING_MODE_CAPACITY_NODES;
    public static long LICENSING_MODE_UTILIZATION_DLU_BASED;
    public static long LICENSING_MODE_CAPABILITY_SW_SERVICES_AND_VERSIONS;

    public static long LICENSING_MODE_UTILIZATION_UCL_BASED;

    static
    {
        LICENSING_MODE_CAPACITY_NODES = 1;
        LICENSING_MODE_UTILIZATION_DLU_BASED = 2;
        LICENSING_MODE_CAPABILITY_SW_SERVICES_AND_VERSIONS = 3;
        // UCL-based utilization comes last at 4, after the DLU-based mode at 2 and the capability
        // mode at 3.
        LICENSING_MODE_UTILIZATION_UCL_BASED = 4;
    }
}
