/*
 * Declares no-argument callbacks for setup, offered, join, split and release messages, plus one
 * analysis step.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public interface CCMsgHandler {
    public void handleSetup();
    public void handleOffered();
    public void handleJoin();
    public void handleSplit();
    public void handleRelease();
    public void analyzeCCMessage();
}
