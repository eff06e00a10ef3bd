// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A device and the groups it is in. */
public class Devicegroupconfig implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpdevice dpdevice;
    private Dpgroup[] groupList;

    public Devicegroupconfig() {
    }

    public Devicegroupconfig(Dpdevice dpdevice, Dpgroup[] groupList) {
        this.dpdevice = dpdevice;
        this.groupList = groupList;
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
}
