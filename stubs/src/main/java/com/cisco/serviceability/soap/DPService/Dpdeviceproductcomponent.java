// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A product component installed on a device. */
public class Dpdeviceproductcomponent extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String fkdpdevice;

    public Dpdeviceproductcomponent() {
    }

    public String getFkdpdevice() {
        return fkdpdevice;
    }

    public void setFkdpdevice(String fkdpdevice) {
        this.fkdpdevice = fkdpdevice;
    }
}
