/*
 * Two codes, 1 and 2, distinguish the kinds of application server content.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeAppServerContent {
    public static long APP_SERVER_CONTENT_UNITY_KUBRIK = 1;
    public static long APP_SERVER_CONTENT_UNITY_PRE_KUBRIK = 2;
}
