/*
 * Writes a buffer of collected log lines to a file for the call-log, SDI and called-party tracing
 * log types. writeDataToLog picks the case, and writeLogs does the write.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class LogDataHandler implements LogDataHandlerInterface {
    /**
     * Returns true only when the write succeeded; SDL, the remaining LogType, writes nothing and
     * returns false.
     */
    @Override
    public boolean writeDataToLog(String fileName, StringBuffer logsBuffer, Constants.LogType logType) {
        boolean bStatus = false;           
        Debug.trace("LogDataHandler.writeDataToLogs", DebugPriority.DP_DEBUG, "writing log data for logType " + logType.toString() + " to file " + fileName);
        if(logType.equals(Constants.LogType.CALLLOGS)) {
            bStatus = writeLogs(fileName,  logsBuffer);
        } else if(logType.equals(Constants.LogType.SDI)){
            bStatus = writeLogs(fileName,  logsBuffer);
        } else if(logType.equals(Constants.LogType.CALLEDPARTYTRACING)){
            bStatus = writeLogs(fileName,  logsBuffer);
        } 
        return bStatus;
    }
    
    public boolean writeLogs(String fileName, StringBuffer logsBuffer) {
        boolean bStatus = false;
        // writeStringToFile replaces any existing content with the buffer text in the platform
        // default encoding. An IOException is logged and reported as false, while other exceptions
        // propagate.
        try {
            File file = new File(fileName);
            FileUtils.writeStringToFile(file, logsBuffer.toString());
            bStatus = true;
        } catch(IOException ex) {
            Logger.getLogger(LogDataHandler.class.getName()).log(Level.SEVERE, "Error while writing log data to file "+ fileName , ex);
        }           
        return bStatus;
    }
    
}
