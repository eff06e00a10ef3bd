// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

public class DeviceGroupconfigList implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
}
