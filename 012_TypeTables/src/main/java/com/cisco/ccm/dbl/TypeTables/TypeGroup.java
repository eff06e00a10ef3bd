package com.cisco.ccm.dbl.TypeTables;

/**
 * @type:CODE TYPE
 *  Group type defines in dbl approach design.
 */
public final class TypeGroup
{
    /**
     * Values 1, 2 and 4 are powers of two, but the code does not show whether they are ever
     * combined.
     */
    public static long GROUP_ROUTE = 1;
    public static long GROUP_LINE = 2;
    public static long GROUP_USER_APPL = 4;
}
