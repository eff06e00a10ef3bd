// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A job with its devices, e-mail lists and device components. */
public class DpJobConfig implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dpjob dpjob;
    private Dpdevice[] dpdeviceList;
    private Dpemaillist[] arrayDpEmailList;
    private Dpdevicejobcomponent[] dpdevicejobcomponentList;

    public DpJobConfig() {
    }

    public DpJobConfig(Dpjob dpjob, Dpdevice[] dpdeviceList, Dpemaillist[] arrayDpEmailList, Dpdevicejobcomponent[] dpdevicejobcomponentList) {
        this.dpjob = dpjob;
        this.dpdeviceList = dpdeviceList;
        this.arrayDpEmailList = arrayDpEmailList;
        this.dpdevicejobcomponentList = dpdevicejobcomponentList;
    }

    public Dpjob getDpjob() {
        return dpjob;
    }

    public void setDpjob(Dpjob dpjob) {
        this.dpjob = dpjob;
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

    public Dpdevicejobcomponent[] getDpdevicejobcomponentList() {
        return dpdevicejobcomponentList;
    }

    public void setDpdevicejobcomponentList(Dpdevicejobcomponent[] dpdevicejobcomponentList) {
        this.dpdevicejobcomponentList = dpdevicejobcomponentList;
    }
}
