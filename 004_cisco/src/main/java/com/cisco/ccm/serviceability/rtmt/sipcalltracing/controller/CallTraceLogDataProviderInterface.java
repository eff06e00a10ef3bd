/*
 * Defines how a trace line becomes a record, either from raw text or from fields already split;
 * the Factory returns a new CallTraceLogDataProvider on each call, typed as the concrete class.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public interface CallTraceLogDataProviderInterface {

    public CallTraceLogData getLogData(String logLine);
    public String[] parseLogStatement( String logLine );
    public CallTraceLogData getLogDataFromParsedInfo( String[] parsedData );

    public static class Factory {

        public static CallTraceLogDataProvider getInstanceOfDataProvider() {
            return new CallTraceLogDataProvider();
        }
    }
}
