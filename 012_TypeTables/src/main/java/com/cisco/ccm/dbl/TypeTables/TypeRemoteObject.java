/*
 * Long codes for remote object kinds: directory number 200, numeric pattern 300.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeRemoteObject
{
    public final static long REMOTE_OBJECT_DIR_NUMBER = 200;
    public final static long REMOTE_OBJECT_NUMERIC_PATTERN = 300;

}
