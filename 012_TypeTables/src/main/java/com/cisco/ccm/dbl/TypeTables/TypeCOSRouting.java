/*
 * Static long codes one through seven for COS routing categories, ordered from emergency through
 * internal, tie, local, toll-free and long distance to international.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCOSRouting {
    public static long COS_ROUTING_EMERGENCY = 1;
    public static long COS_ROUTING_INTERNAL = 2;
    public static long COS_ROUTING_TIE = 3;
    public static long COS_ROUTING_LOCAL = 4;
    public static long COS_ROUTING_TOLLFREE = 5;
    public static long COS_ROUTING_LONGDISTANCE = 6;
    public static long COS_ROUTING_INTERNATIONAL = 7;
}
