/*
 * Bean pairing a numeric service value and a name with an activation flag and a string reference.
 */
package com.cisco.ccm.admin.beans;

public class InterClusterService {
    private int    serviceEnum;
    private String serviceName;

    /**
     * Starts as FALSE rather than null, but the setter accepts null. Callers that unbox the
     * getter's result can therefore get a NullPointerException after setIsActivated(null).
     */
    private Boolean isActivated = Boolean.FALSE;
    private String  fkdevice_sip;

    public String getFkdevice_sip() {
        return fkdevice_sip;
    }

    public void setFkdevice_sip(String fkdevice_sip) {
        this.fkdevice_sip = fkdevice_sip;
    }

    public Boolean getIsActivated() {
        return isActivated;
    }

    public void setIsActivated(Boolean isActivated) {
        this.isActivated = isActivated;
    }

    public int getServiceEnum() {
        return serviceEnum;
    }

    public void setServiceEnum(int serviceEnum) {
        this.serviceEnum = serviceEnum;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
