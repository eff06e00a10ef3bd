// Stand-in for the control center (service activation) SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServices;

/** The control center service (an Axis client service). */
public class ControlCenterServicesLocator extends org.apache.axis.client.Service {
    public ControlCenterServicesLocator() {
        super();
    }
}
