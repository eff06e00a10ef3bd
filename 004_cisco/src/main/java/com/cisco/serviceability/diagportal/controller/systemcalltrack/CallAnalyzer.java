/*
 * Contract for turning the call records of an upstream and a downstream leg, plus a direction,
 * into a CallAnalysisResult.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;

import java.util.List;

public interface CallAnalyzer {
	
	CallAnalysisResult analyzeCall(DirectionType direction,List<CallRecord> upstreamCallRecords, List<CallRecord> downstreamCallRecords) throws SystemCallTrackException;

}
