package com.cisco.ccm.dbl.TypeTables;

/**
 * Enterprise Proxy KeyList defines a list of known Visibility Policies
 */
public final class TypeEPASVisibilityPolicy {

    /**
     * Tell the AS I can see all entities in the ESP
     * cluster
     */
    public static final long EPAS_VISI_POLICY_ALL =  1;

    /**
     * Tell the AS that I will tell it which entities I can
     * reach (see the fedForwardingTestTable a provisioned version of the table)
     */
    public static final long EPAS_VISI_POLICY_REACH =  2;

    /**
     * The ESP will only expose a specified set of entities
     * to the AS (see the fedExposedNodeTable a provisioned version of the
     * table)
     */
    public static final long EPAS_VISI_POLICY_NONE =  3;

}
