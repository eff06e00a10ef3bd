// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** Links a device to a group. */
public class Dpdevicegroupmap extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String fkdpdevice;
    private String fkdpgroup;

    public Dpdevicegroupmap() {
    }

    public String getFkdpdevice() {
        return fkdpdevice;
    }

    public void setFkdpdevice(String fkdpdevice) {
        this.fkdpdevice = fkdpdevice;
    }

    public String getFkdpgroup() {
        return fkdpgroup;
    }

    public void setFkdpgroup(String fkdpgroup) {
        this.fkdpgroup = fkdpgroup;
    }
}
