package com.cisco.ccm.admin.beans;

public class RemoteClusterService {

    /**
     * serviceEnum is a primitive int, so it reads 0 until it is set.
     */
    private int serviceEnum;
    private String serviceName;
    /**
     * The Boolean flags start as Boolean.FALSE rather than null, so a fresh bean yields false. A
     * setter given null stores null, and its getter then returns null.
     */
    private Boolean allowoverrideserviceaddress = Boolean.FALSE;
    private Boolean overrideserviceaddress = Boolean.FALSE;
    private String overrideLink;
    private Boolean enabled = Boolean.FALSE;
    private Boolean isremoteactivated = Boolean.FALSE;
    /**
     * The address strings, serviceName and overrideLink have no default and stay null until set.
     */
    private String addr1;
    private String addr2;
    private String addr3;
    private Boolean isClusterSecure = Boolean.FALSE;

    public String getAddr1() {
        return addr1;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getAddr3() {
        return addr3;
    }

    public void setAddr3(String addr3) {
        this.addr3 = addr3;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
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

    public Boolean getIsremoteactivated() {
        return isremoteactivated;
    }

    public void setIsremoteactivated(Boolean isremoteactivated) {
        this.isremoteactivated = isremoteactivated;
    }

    public Boolean getAllowoverrideserviceaddress() {
        return allowoverrideserviceaddress;
    }

    public void setAllowoverrideserviceaddress(Boolean allowoverrideserviceaddress) {
        this.allowoverrideserviceaddress = allowoverrideserviceaddress;
    }

    public Boolean getOverrideserviceaddress() {
        return overrideserviceaddress;
    }

    public void setOverrideserviceaddress(Boolean overrideserviceaddress) {
        this.overrideserviceaddress = overrideserviceaddress;
    }

    public String getOverrideLink() {
        return overrideLink;
    }

    public void setOverrideLink(String overrideLink) {
        this.overrideLink = overrideLink;
    }

    public Boolean getIsClusterSecure() {
        return isClusterSecure;
    }

    /**
     * Stores the argument as given, with no check against the other flags or addresses.
     */
    public void setIsClusterSecure(Boolean isClusterSecure) {
        this.isClusterSecure = isClusterSecure;
    }

}
