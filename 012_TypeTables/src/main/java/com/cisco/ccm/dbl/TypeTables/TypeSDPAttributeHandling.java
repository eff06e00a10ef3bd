/*
 * Holds long codes 0 to 2 that set how an SDP attribute is handled.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSDPAttributeHandling {
    public static final long SDP_ATTRIBUTE_HANDLING_PROPERTY = 0;
    public static final long SDP_ATTRIBUTE_HANDLING_ANY_VALUE = 1;
    public static final long SDP_ATTRIBUTE_HANDLING_ONLY_VALUE_FROM_LIST = 2;
}
