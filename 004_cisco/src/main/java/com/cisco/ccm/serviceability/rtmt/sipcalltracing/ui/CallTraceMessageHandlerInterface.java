/*
 * A single callback through which download code reports a host's trace-download status with a
 * message.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants;

public interface CallTraceMessageHandlerInterface
{
	public void displayMessage(String hostName, Constants.TraceDownload_Status status, String msg);
}
