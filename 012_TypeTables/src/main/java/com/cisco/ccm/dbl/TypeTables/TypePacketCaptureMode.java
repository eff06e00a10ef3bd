/*
 * Long codes for packet capture mode; the two values, 0 and 2, are not consecutive.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePacketCaptureMode {
	public static long PACKET_CAPTURE_MODE_NONE=0; // 0 - None
	public static long PACKET_CAPTURE_MODE_BATCH_PROCESSING=2; // 2 - Batch Processing Mode
}
