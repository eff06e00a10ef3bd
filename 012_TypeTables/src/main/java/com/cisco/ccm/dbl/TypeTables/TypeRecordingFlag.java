/*
 * Four recording modes coded 0 to 3, where 0, the long default, means disabled.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeRecordingFlag {
    public static long RECORDING_FLAG_DISABLED = 0;
    public static long RECORDING_FLAG_AUTOMATIC = 1;
    public static long RECORDING_FLAG_APPLICATION = 2;
    public static long RECORDING_FLAG_DEVICE = 3;
}
