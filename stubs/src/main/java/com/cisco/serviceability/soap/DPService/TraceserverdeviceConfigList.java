// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** The trace file servers, the devices, and which device uses which server. */
public class TraceserverdeviceConfigList implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dptraceserver[] dptraceserverList;
    private Dpdevice[] dpdeviceList;
    private Dpdevicetraceservermap[] dpdevicetraceservermapList;

    public TraceserverdeviceConfigList() {
    }

    public TraceserverdeviceConfigList(Dptraceserver[] dptraceserverList, Dpdevice[] dpdeviceList, Dpdevicetraceservermap[] dpdevicetraceservermapList) {
        this.dptraceserverList = dptraceserverList;
        this.dpdeviceList = dpdeviceList;
        this.dpdevicetraceservermapList = dpdevicetraceservermapList;
    }

    public Dptraceserver[] getDptraceserverList() {
        return dptraceserverList;
    }

    public void setDptraceserverList(Dptraceserver[] dptraceserverList) {
        this.dptraceserverList = dptraceserverList;
    }

    public Dpdevice[] getDpdeviceList() {
        return dpdeviceList;
    }

    public void setDpdeviceList(Dpdevice[] dpdeviceList) {
        this.dpdeviceList = dpdeviceList;
    }

    public Dpdevicetraceservermap[] getDpdevicetraceservermapList() {
        return dpdevicetraceservermapList;
    }

    public void setDpdevicetraceservermapList(Dpdevicetraceservermap[] dpdevicetraceservermapList) {
        this.dpdevicetraceservermapList = dpdevicetraceservermapList;
    }
}
