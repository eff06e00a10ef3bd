// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** The call record servers, the devices, and which device uses which server. */
public class Callrecordserverconfiglist implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpcallrecordserver[] callRecordServerList;
    private Dpdevice[] dpdeviceList;
    private Dpdevicecallrecordservermap[] devicecallrecordservermaplist;

    public Callrecordserverconfiglist() {
    }

    public Callrecordserverconfiglist(Dpcallrecordserver[] callRecordServerList, Dpdevice[] dpdeviceList, Dpdevicecallrecordservermap[] devicecallrecordservermaplist) {
        this.callRecordServerList = callRecordServerList;
        this.dpdeviceList = dpdeviceList;
        this.devicecallrecordservermaplist = devicecallrecordservermaplist;
    }

    public Dpcallrecordserver[] getCallRecordServerList() {
        return callRecordServerList;
    }

    public void setCallRecordServerList(Dpcallrecordserver[] callRecordServerList) {
        this.callRecordServerList = callRecordServerList;
    }

    public Dpdevice[] getDpdeviceList() {
        return dpdeviceList;
    }

    public void setDpdeviceList(Dpdevice[] dpdeviceList) {
        this.dpdeviceList = dpdeviceList;
    }

    public Dpdevicecallrecordservermap[] getDevicecallrecordservermaplist() {
        return devicecallrecordservermaplist;
    }

    public void setDevicecallrecordservermaplist(Dpdevicecallrecordservermap[] devicecallrecordservermaplist) {
        this.devicecallrecordservermaplist = devicecallrecordservermaplist;
    }
}
