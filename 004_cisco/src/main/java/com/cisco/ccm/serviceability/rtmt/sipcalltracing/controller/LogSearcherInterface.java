/*
 * Contract for a call log search: searchLogsForData runs it, getLogData returns the collected
 * lines, getSearchStatus reports COMPLETE, INSUFFICIENT_DATA or ERROR, and cancel stops it.
 * Factory builds a new CallTraceLogSearcher per call and passes every argument on unchanged. Its
 * file map holds a Boolean per file name, unlike the list-valued map of
 * CallTracerSearcherForInitialSIPMessages.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import java.util.ArrayList;
import java.util.HashMap;

public interface LogSearcherInterface {
    
    /**
     * Cancel the search
     */
    public void cancel();

    public enum LogSearchStatus {
        COMPLETE, // The search was complete
        INSUFFICIENT_DATA, // The search completed but there was no/insufficient data
        ERROR   // There was some error
    };
    
    /*
     * Runs the search ..
     */
    public void searchLogsForData() throws TraceLogException;
    
    public ArrayList getLogData() throws TraceLogException;
    
    public LogSearcherInterface.LogSearchStatus getSearchStatus();
    
    public static class Factory {
        public static LogSearcherInterface getInstanceOfCallSearcher(            
                SIPCall sipCall, 
                HashMap<String, Boolean> fileToSearch,                
                String seedFileName, 
                String timeZone,
                String sipCallSetupTimeStamp,
                boolean searchUsingTimeStampforIP, 
                SDIQueryCriteria qCriteria) {
            return new CallTraceLogSearcher(sipCall, fileToSearch, seedFileName, timeZone, sipCallSetupTimeStamp, searchUsingTimeStampforIP, qCriteria);
        }
    }
}
