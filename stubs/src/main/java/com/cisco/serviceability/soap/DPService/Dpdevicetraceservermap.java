// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** Links a device to the trace file server that holds its traces. */
public class Dpdevicetraceservermap extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String fkdpdevice;
    private String fkdptraceserver;

    public Dpdevicetraceservermap() {
    }

    public String getFkdpdevice() {
        return fkdpdevice;
    }

    public void setFkdpdevice(String fkdpdevice) {
        this.fkdpdevice = fkdpdevice;
    }

    public String getFkdptraceserver() {
        return fkdptraceserver;
    }

    public void setFkdptraceserver(String fkdptraceserver) {
        this.fkdptraceserver = fkdptraceserver;
    }
}
