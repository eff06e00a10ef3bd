// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A trace file server and the devices whose traces it holds. */
public class Traceserverconfig implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dptraceserver dptraceserver;
    private Dpdevice[] dpdeviceList;

    public Traceserverconfig() {
    }

    public Traceserverconfig(Dptraceserver dptraceserver, Dpdevice[] dpdeviceList) {
        this.dptraceserver = dptraceserver;
        this.dpdeviceList = dpdeviceList;
    }

    public Dptraceserver getDptraceserver() {
        return dptraceserver;
    }

    public void setDptraceserver(Dptraceserver dptraceserver) {
        this.dptraceserver = dptraceserver;
    }

    public Dpdevice[] getDpdeviceList() {
        return dpdeviceList;
    }

    public void setDpdeviceList(Dpdevice[] dpdeviceList) {
        this.dpdeviceList = dpdeviceList;
    }
}
