// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A device together with its access rows, as added or updated in one call. */
public class DeviceAccess implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpdevice dpdevice;
    private Dpdeviceaccess[] deviceaccessList;

    public DeviceAccess() {
    }

    public DeviceAccess(Dpdevice dpdevice, Dpdeviceaccess[] deviceaccessList) {
        this.dpdevice = dpdevice;
        this.deviceaccessList = deviceaccessList;
    }

    public Dpdevice getDpdevice() {
        return dpdevice;
    }

    public void setDpdevice(Dpdevice dpdevice) {
        this.dpdevice = dpdevice;
    }

    public Dpdeviceaccess[] getDeviceaccessList() {
        return deviceaccessList;
    }

    public void setDeviceaccessList(Dpdeviceaccess[] deviceaccessList) {
        this.deviceaccessList = deviceaccessList;
    }
}
