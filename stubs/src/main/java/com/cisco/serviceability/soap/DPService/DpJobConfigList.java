// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** The jobs with their devices, e-mail lists and device components. */
public class DpJobConfigList implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpjob[] dpjobList;
    private Dpdevice[] dpdeviceList;
    private Dpemaillist[] arrayDpEmailList;
    private Dpjobemaillistmap[] dpjobemaillistmapList;
    private Dpdevicejobcomponent[] dpdevicejobcomponentList;

    public DpJobConfigList() {
    }

    public DpJobConfigList(Dpjob[] dpjobList, Dpdevice[] dpdeviceList, Dpemaillist[] arrayDpEmailList, Dpjobemaillistmap[] dpjobemaillistmapList, Dpdevicejobcomponent[] dpdevicejobcomponentList) {
        this.dpjobList = dpjobList;
        this.dpdeviceList = dpdeviceList;
        this.arrayDpEmailList = arrayDpEmailList;
        this.dpjobemaillistmapList = dpjobemaillistmapList;
        this.dpdevicejobcomponentList = dpdevicejobcomponentList;
    }

    public Dpjob[] getDpjobList() {
        return dpjobList;
    }

    public void setDpjobList(Dpjob[] dpjobList) {
        this.dpjobList = dpjobList;
    }

    public Dpdevice[] getDpdeviceList() {
        return dpdeviceList;
    }

    public void setDpdeviceList(Dpdevice[] dpdeviceList) {
        this.dpdeviceList = dpdeviceList;
    }

    public Dpemaillist[] getArrayDpEmailList() {
        return arrayDpEmailList;
    }

    public void setArrayDpEmailList(Dpemaillist[] arrayDpEmailList) {
        this.arrayDpEmailList = arrayDpEmailList;
    }

    public Dpjobemaillistmap[] getDpjobemaillistmapList() {
        return dpjobemaillistmapList;
    }

    public void setDpjobemaillistmapList(Dpjobemaillistmap[] dpjobemaillistmapList) {
        this.dpjobemaillistmapList = dpjobemaillistmapList;
    }

    public Dpdevicejobcomponent[] getDpdevicejobcomponentList() {
        return dpdevicejobcomponentList;
    }

    public void setDpdevicejobcomponentList(Dpdevicejobcomponent[] dpdevicejobcomponentList) {
        this.dpdevicejobcomponentList = dpdevicejobcomponentList;
    }
}
