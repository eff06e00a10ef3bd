// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A device with its groups, trace file server and call record server, as edited together. */
public class Editdeviceconfig implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpdevice dpdevice;
    private Dpgroup[] groupList;
    private Dptraceserver dptraceserver;
    private Dpcallrecordserver dpcallrecordserver;

    public Editdeviceconfig() {
    }

    public Editdeviceconfig(Dpdevice dpdevice, Dpgroup[] groupList, Dptraceserver dptraceserver, Dpcallrecordserver dpcallrecordserver) {
        this.dpdevice = dpdevice;
        this.groupList = groupList;
        this.dptraceserver = dptraceserver;
        this.dpcallrecordserver = dpcallrecordserver;
    }

    public Dpdevice getDpdevice() {
        return dpdevice;
    }

    public void setDpdevice(Dpdevice dpdevice) {
        this.dpdevice = dpdevice;
    }

    public Dpgroup[] getGroupList() {
        return groupList;
    }

    public void setGroupList(Dpgroup[] groupList) {
        this.groupList = groupList;
    }

    public Dptraceserver getDptraceserver() {
        return dptraceserver;
    }

    public void setDptraceserver(Dptraceserver dptraceserver) {
        this.dptraceserver = dptraceserver;
    }

    public Dpcallrecordserver getDpcallrecordserver() {
        return dpcallrecordserver;
    }

    public void setDpcallrecordserver(Dpcallrecordserver dpcallrecordserver) {
        this.dpcallrecordserver = dpcallrecordserver;
    }
}
