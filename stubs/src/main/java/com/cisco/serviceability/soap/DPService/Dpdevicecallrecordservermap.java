// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** Links a device to the call record server that holds its calls. */
public class Dpdevicecallrecordservermap extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String fkdpdevice;
    private String fkdpcallrecordserver;

    public Dpdevicecallrecordservermap() {
    }

    public String getFkdpdevice() {
        return fkdpdevice;
    }

    public void setFkdpdevice(String fkdpdevice) {
        this.fkdpdevice = fkdpdevice;
    }

    public String getFkdpcallrecordserver() {
        return fkdpcallrecordserver;
    }

    public void setFkdpcallrecordserver(String fkdpcallrecordserver) {
        this.fkdpcallrecordserver = fkdpcallrecordserver;
    }
}
