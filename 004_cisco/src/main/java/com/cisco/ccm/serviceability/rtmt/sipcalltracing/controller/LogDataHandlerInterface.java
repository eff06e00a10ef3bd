/*
 * Contract for writing a log buffer to a file by log type; Factory returns a new LogDataHandler
 * per call.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public interface LogDataHandlerInterface {
    public static class Factory {
        public static LogDataHandlerInterface getInstance() {
            return new LogDataHandler();
        }
    }
    
    boolean writeDataToLog(String filename, StringBuffer logsBuffer, Constants.LogType logType);
}
