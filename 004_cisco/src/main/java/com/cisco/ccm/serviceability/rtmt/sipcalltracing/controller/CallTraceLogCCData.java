/*
 * Holds one call-control trace record built by CallTraceLogDataProvider.createCCLogData. It adds
 * the operation, calling and called identifiers, numbers, device names and error code to the
 * inherited timestamp and message type. Every value is the raw string from a column of the split
 * log line, and the class offers getters only.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public class CallTraceLogCCData extends CallTraceLogData {

    protected String ccOperation;
    protected String callingCI;
    protected String calledCI;
    protected String callingDN;
    protected String origCalledDN;
    protected String finalCalledDN;
    /**
     * Both device names are blank for setup, release and reject operations, because the provider
     * clears them for those operations.
     */
    protected String callingDeviceName;
    protected String calledDeviceName;
    /**
     * Null unless the operation is release or reject; the provider reads it from the
     * calling-number column for release and from the calling-device column for reject.
     */
    protected String errorCode;

    public CallTraceLogCCData( String timeStamp, String msgType, String ccOperation, String callingCI, String calledCI,
            String callingDN, String origCalledDN, String finalCalledDN, String callingDeviceName,
            String calledDeviceName,
            String errorCode ) {
        // The inherited protected timestamp and type fields are assigned directly, since the base
        // class has no constructor that takes them.
        this.timeStamp = timeStamp;
        this.messageType = msgType;
        this.ccOperation = ccOperation;
        this.callingCI = callingCI;
        this.calledCI = calledCI;
        this.callingDN = callingDN;
        this.origCalledDN = origCalledDN;
        this.finalCalledDN = finalCalledDN;
        this.callingDeviceName = callingDeviceName;
        this.calledDeviceName = calledDeviceName;
        this.errorCode = errorCode;
    }

    public String getCCOperation() {
        return ccOperation;
    }

    public String getCallingCI() {
        return callingCI;
    }

    public String getCalledCI() {
        return calledCI;
    }

    public String getCallingDN() {
        return callingDN;
    }

    public String getOrigCalledDN() {
        return origCalledDN;
    }

    public String getFinalCalledDN() {
        return finalCalledDN;
    }

    public String getCallingDeviceName() {
        return callingDeviceName;
    }

    public String getCalledDeviceName() {
        return calledDeviceName;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
