/*
 * Base for parsed trace records, holding the timestamp and message type that both record kinds
 * share.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public class CallTraceLogData {

    /**
     * Column index of the message type in a split log line; the provider reads this column to
     * choose between a call-control record and a SIP device record.
     */
    public static int MSGTYPE_FIELD = 1;
    protected String timeStamp;
    protected String messageType;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getMessageType() {
        return messageType;
    }
}
