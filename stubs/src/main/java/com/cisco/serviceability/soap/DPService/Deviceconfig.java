// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** The devices with their access rows and product components. */
public class Deviceconfig implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpdevice[] dpdeviceList;
    private Dpdeviceaccess[] deviceaccessList;
    private Dpdeviceproductcomponent[] dpdeviceproductcomponentList;

    public Deviceconfig() {
    }

    public Deviceconfig(Dpdevice[] dpdeviceList, Dpdeviceaccess[] deviceaccessList, Dpdeviceproductcomponent[] dpdeviceproductcomponentList) {
        this.dpdeviceList = dpdeviceList;
        this.deviceaccessList = deviceaccessList;
        this.dpdeviceproductcomponentList = dpdeviceproductcomponentList;
    }

    public Dpdevice[] getDpdeviceList() {
        return dpdeviceList;
    }

    public void setDpdeviceList(Dpdevice[] dpdeviceList) {
        this.dpdeviceList = dpdeviceList;
    }

    public Dpdeviceaccess[] getDeviceaccessList() {
        return deviceaccessList;
    }

    public void setDeviceaccessList(Dpdeviceaccess[] deviceaccessList) {
        this.deviceaccessList = deviceaccessList;
    }

    public Dpdeviceproductcomponent[] getDpdeviceproductcomponentList() {
        return dpdeviceproductcomponentList;
    }

    public void setDpdeviceproductcomponentList(Dpdeviceproductcomponent[] dpdeviceproductcomponentList) {
        this.dpdeviceproductcomponentList = dpdeviceproductcomponentList;
    }
}
