/*
 * Defines how to search one node for SIP calls: a caller runs searchForSIPCalls, reads the calls
 * and the associated CI info through the getters, and can cancel. The nested Factory builds the
 * implementation.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import java.util.HashMap;
import java.util.List;

public interface CallTraceSearcherForSIPCallsInterface {

	public void searchForSIPCalls() throws TraceLogException;

	public List<SIPCall> getSIPCalls() throws TraceLogException;

	public void cancel();

	public HashMap<String, PhoneCIInfo> getAssociatedCIInfo();

	public static class Factory {
		/**
		 * Each call returns a new CallTraceSearcherForSIPCalls built from the given arguments as
		 * passed.
		 */
		public static CallTraceSearcherForSIPCallsInterface getInstanceOfSearcher(
				CallQueryCriteria callQueryCriteria, String nodeFullName,
				String timeZone, HashMap<String,List<String>> messageTagTable,HashMap<String,PhoneCIInfo> ciInfoTable) {
			
			CallTraceSearcherForSIPCallsInterface callTraceLogSearcherForSIPCallsInterface = null;
			callTraceLogSearcherForSIPCallsInterface = new CallTraceSearcherForSIPCalls(
					callQueryCriteria, nodeFullName, timeZone,messageTagTable,ciInfoTable);

			return callTraceLogSearcherForSIPCallsInterface;
		}
	}

}
