/*
 * Parser callbacks: analyzeLogLine per reported line, stopAnalysis when parsing stops.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public interface LogParserListener {
    public void analyzeLogLine(String line);
    public void stopAnalysis();
}
