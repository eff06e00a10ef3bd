/*
 * Base report class: construction logs initialisation under the runtime subclass's name, and both
 * generate methods only log entry and return null, leaving subclasses to override them.
 */
package com.cisco.ccm.common.reports;

/**
 * All other report implementations should extend this class.
 * 
 */
public class GRTReportBase {
    
    private String className = this.getClass().getName();

    public GRTReportBase() {
        GRTLogger.writeInfoLog(className, "", GRTLogger.INITIALIZING);
    }

    public StringBuffer generateReportXML(Object param) throws Exception {
        GRTLogger.writeDebugLog(className, "generateReportXML()", GRTLogger.ENTRY);
        return null;
    }

    public StringBuffer generateReportFile(Object param) throws Exception {
        GRTLogger.writeDebugLog(className, "generateReportFile()", GRTLogger.ENTRY);
        return null;
    }

}
