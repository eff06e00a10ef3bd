package com.cisco.ccm.dbl.TypeTables;

/**
 * Usage modules in ESP cluster
 */
public final class TypeESPModule {

    /**
     * IP Phone data
     */
    public static final long ESP_MOD_IPPM =  1;

    /**
     * Routing module
     */
    public static final long ESP_MOD_ROUTING =  2;

    /**
     * TAPI/JTAPI data
     */
    public static final long ESP_MOD_CTIGW =  3;

    /**
     * Privacy module
     */
    public static final long ESP_MOD_PRIVACY =  4;

    /**
     * Authentication module
     */
    public static final long ESP_MOD_AUTHENTICATION =  5;

    /**
     * Number Expansion module
     */
    public static final long ESP_MOD_NUMEXPAND =  6;

    /**
     * ENUm module
     */
    public static final long ESP_MOD_ENUM =  7;

}
