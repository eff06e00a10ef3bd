// Stand-in for the control center (service activation) SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServices;

/** Answer to a service request: a return code and, on failure, the reason. */
public class ServiceInformationResponse implements java.io.Serializable {
    private String returnCode;
    private String reasonString;

    public String getReturnCode() { return returnCode; }
    public void setReturnCode(String c) { returnCode = c; }
    /** Null when the request succeeded. */
    public String getReasonString() { return reasonString; }
    public void setReasonString(String r) { reasonString = r; }
}
