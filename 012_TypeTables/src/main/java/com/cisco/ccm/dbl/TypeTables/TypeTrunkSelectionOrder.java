package com.cisco.ccm.dbl.TypeTables;

/**
 * Represents the trunk selection order.
 */
public final class TypeTrunkSelectionOrder {
    /**
     * route group member to choose the last in the list of members
     */
    public static final long TRUNK_SEL_ORDER_BOTTOM_UP = 0;

    /**
     * route group member to choose the first in the list of members
     */
    public static final long TRUNK_SEL_ORDER_TOP_DOWN = 1;
}
