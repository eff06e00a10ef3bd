/*
 * Holds one SIP device trace record built by CallTraceLogDataProvider.createSIPDeviceData,
 * alongside the inherited timestamp and message type. Its fields are call identifier, protocol,
 * direction, local and device addresses and ports, correlation ID, message tag, SIP call ID and
 * SIP method. Every value is the raw string from its log column: ports stay as text, and a column
 * the line did not have is an empty string. The class offers getters only.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public class CallTraceLogSIPDeviceData extends CallTraceLogData {

    protected String ci;
    protected String protocol;
    protected String direction;
    protected String localIP;
    protected String localPort;
    protected String deviceName;
    protected String deviceIP;
    protected String devicePort;
    protected String correlationID;
    protected String messageTag;
    protected String sipCallID;
    protected String sipMethod;

    /**
     * The parameter order must match the call in createSIPDeviceData, since all fourteen
     * parameters are strings and a swap would still compile; correID and msgTag fill correlationID
     * and messageTag.
     */
    public CallTraceLogSIPDeviceData( String timeStamp, String msgType, String ci, String protocol, String direction, String localIP, String localPort, String deviceName,
            String deviceIP, String devicePort, String correID, String msgTag, String sipCallID, String sipMethod) {
        this.timeStamp = timeStamp;
        this.messageType = msgType;
        this.ci = ci;
        this.protocol = protocol;
        this.direction = direction;
        this.localIP = localIP;
        this.localPort = localPort;
        this.deviceName = deviceName;
        this.deviceIP = deviceIP;
        this.devicePort = devicePort;
        this.correlationID = correID;
        this.messageTag = msgTag;
        this.sipCallID = sipCallID;
        this.sipMethod = sipMethod;
    }

    public String getCI() {
        return ci;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getDirection() {
        return direction;
    }

    public String getLocalIP() {
        return localIP;
    }

    public String getLocalPort() {
        return localPort;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public String getCorrelationID() {
        return correlationID;
    }

    public String getMessageTag() {
        return messageTag;
    }

    public String getSIPCallID() {
        return sipCallID;
    }

        public String getSIPMethod() {
        return sipMethod;
    }
}
