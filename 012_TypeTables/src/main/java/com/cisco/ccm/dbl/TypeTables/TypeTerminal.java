package com.cisco.ccm.dbl.TypeTables;

/**
 * Represents type terminal.
 */
public final class TypeTerminal {


    /**
     * indicates that no gatekeeper has been selected
     */
    public final static long GATEKEEPER_NOT_SELECTED = -1;

    /**
     * IGK works with cisco terminal and non terminal (e.g. gateway)
     */
    public final static long GATEKEEPER_TERMINAL = 0;

    /**
     * true gatekeeper only work with gateways.
     */
    public final static long GATEKEEPER_GATEWAY = 1;
}
