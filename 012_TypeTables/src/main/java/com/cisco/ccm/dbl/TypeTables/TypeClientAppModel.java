/*
 * Static long codes zero to two for the client application model, with zero meaning none.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeClientAppModel {
    public static long CLIENT_APP_MODEL_NONE = 0;
    public static long CLIENT_APP_MODEL_STANDARD = 1;
    public static long CLIENT_APP_MODEL_CUMA_CLIENT = 2;
}
