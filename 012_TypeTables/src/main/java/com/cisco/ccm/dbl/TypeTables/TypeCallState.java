/*
 * Static long codes zero through eleven for call states, from on-hook through connected, hold,
 * ringing and off-hook to the transfer, conference and no-feature connected variants.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCallState {
    /**
     * Zero is on-hook, the idle state.
     */
    public static long CALL_STATE_ON_HOOK = 0;
    public static long CALL_STATE_CONNECTED = 1;
    public static long CALL_STATE_ON_HOLD = 2;
    public static long CALL_STATE_RING_IN = 3;
    public static long CALL_STATE_OFF_HOOK = 4;
    public static long CALL_STATE_CONNECTED_TRANSFER = 5;
    public static long CALL_STATE_DIGITS_AFTER_FIRST = 6;
    public static long CALL_STATE_CONNECTED_CONFERENCE = 7;
    public static long CALL_STATE_RING_OUT = 8;
    public static long CALL_STATE_OFF_HOOK_WITH_FEATURE = 9;
    public static long CALL_STATE_REMOTE_IN_USE = 10;
    public static long CALL_STATE_CONNECTED_NO_FEATURE = 11;
}
