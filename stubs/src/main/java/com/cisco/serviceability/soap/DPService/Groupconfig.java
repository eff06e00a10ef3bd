// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A group and its devices. */
public class Groupconfig implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpgroup dpgroup;
    private Dpdevice[] dpdeviceList;

    public Groupconfig() {
    }

    public Groupconfig(Dpgroup dpgroup, Dpdevice[] dpdeviceList) {
        this.dpgroup = dpgroup;
        this.dpdeviceList = dpdeviceList;
    }

    public Dpgroup getDpgroup() {
        return dpgroup;
    }

    public void setDpgroup(Dpgroup dpgroup) {
        this.dpgroup = dpgroup;
    }

    public Dpdevice[] getDpdeviceList() {
        return dpdeviceList;
    }

    public void setDpdeviceList(Dpdevice[] dpdeviceList) {
        this.dpdeviceList = dpdeviceList;
    }
}
