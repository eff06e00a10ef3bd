// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A call record server and the devices whose calls it holds. */
public class Crsconfig implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpcallrecordserver dpcallrecordserver;
    private Dpdevice[] dpdeviceList;

    public Crsconfig() {
    }

    public Crsconfig(Dpcallrecordserver dpcallrecordserver, Dpdevice[] dpdeviceList) {
        this.dpcallrecordserver = dpcallrecordserver;
        this.dpdeviceList = dpdeviceList;
    }

    public Dpcallrecordserver getDpcallrecordserver() {
        return dpcallrecordserver;
    }

    public void setDpcallrecordserver(Dpcallrecordserver dpcallrecordserver) {
        this.dpcallrecordserver = dpcallrecordserver;
    }

    public Dpdevice[] getDpdeviceList() {
        return dpdeviceList;
    }

    public void setDpdeviceList(Dpdevice[] dpdeviceList) {
        this.dpdeviceList = dpdeviceList;
    }
}
