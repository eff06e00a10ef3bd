/*
 * Declares the refresh callback, which receives a list of CallRecord results with a status and a
 * message.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;

import java.util.List;

public interface SystemCallTrackResultHandler {
	public void refresh(List<CallRecord> results,
			Constants.Results_Status status, String message);
}
