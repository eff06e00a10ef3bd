// Stand-in for the service manager library's response.
package com.cisco.ccm.serviceability.serviceactivation;

import java.util.Vector;

/**
 * The answer of the service manager: a return code (0 done), a reason code (-1 none) and text,
 * and the services it reports on.
 */
public class ServMResponse {

    private final int returnCode;
    private final int reasonCode;
    private final String reasonString;
    private final Vector<ServiceInfo> serviceInfoList;

    public ServMResponse(int returnCode, int reasonCode, String reasonString, Vector<ServiceInfo> serviceInfoList) {
        this.returnCode = returnCode;
        this.reasonCode = reasonCode;
        this.reasonString = reasonString;
        this.serviceInfoList = serviceInfoList;
    }

    public int getReturnCode() { return returnCode; }
    public int getReasonCode() { return reasonCode; }
    public String getReasonString() { return reasonString; }
    public Vector<ServiceInfo> getServiceInfoList() { return serviceInfoList; }
}
