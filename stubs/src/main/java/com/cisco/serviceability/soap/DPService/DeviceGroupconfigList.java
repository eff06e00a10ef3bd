// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** The groups, the devices, and which device is in which group. */
public class DeviceGroupconfigList implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpgroup[] groupList;
    private Dpdevice[] dpdeviceList;
    private Dpdevicegroupmap[] devicegroupmapList;

    public DeviceGroupconfigList() {
    }

    public DeviceGroupconfigList(Dpgroup[] groupList, Dpdevice[] dpdeviceList, Dpdevicegroupmap[] devicegroupmapList) {
        this.groupList = groupList;
        this.dpdeviceList = dpdeviceList;
        this.devicegroupmapList = devicegroupmapList;
    }

    public Dpgroup[] getGroupList() {
        return groupList;
    }

    public void setGroupList(Dpgroup[] groupList) {
        this.groupList = groupList;
    }

    public Dpdevice[] getDpdeviceList() {
        return dpdeviceList;
    }

    public void setDpdeviceList(Dpdevice[] dpdeviceList) {
        this.dpdeviceList = dpdeviceList;
    }

    public Dpdevicegroupmap[] getDevicegroupmapList() {
        return devicegroupmapList;
    }

    public void setDevicegroupmapList(Dpdevicegroupmap[] devicegroupmapList) {
        this.devicegroupmapList = devicegroupmapList;
    }
}
