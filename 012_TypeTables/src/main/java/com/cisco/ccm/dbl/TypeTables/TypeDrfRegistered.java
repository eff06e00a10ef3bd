/*
 * Registration state codes: 0 means not registered and 1 means registered.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeDrfRegistered {
    public static long DrfRegisteredNotRegistered = 0;
    public static long RegisteredRegistered = 1;
}
