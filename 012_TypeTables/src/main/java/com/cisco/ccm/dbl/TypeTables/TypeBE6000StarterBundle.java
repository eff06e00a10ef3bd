/*
 * Maps each starter-bundle option to its own fixed long code.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Codes start at 1, and NONE is 3 rather than 0.
 */
public final class TypeBE6000StarterBundle {
    /** BE6K/UCL35/12.5 */
    public static final long TYPEBE6000STARTERBUNDLE_BE6K_START_UCL35_12_5 = 0x01;
    /** BE6K/UwL35/12.5 */
    public static final long TYPEBE6000STARTERBUNDLE_BE6K_START_UWL35_12_5 = 0x02;
    /** None */
    public static final long TYPEBE6000STARTERBUNDLE_NONE = 0x03;
}
