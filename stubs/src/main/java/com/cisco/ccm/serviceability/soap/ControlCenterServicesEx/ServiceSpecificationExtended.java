// Stand-in for the extended control center SOAP package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServicesEx;

/** A service known to a node: its name, its number (enum) and whether it can be activated. */
public class ServiceSpecificationExtended implements java.io.Serializable {
    private String serviceName;
    private String serviceEnum;
    private boolean deployable;

    public String getServiceName() { return serviceName; }
    public void setServiceName(String n) { serviceName = n; }
    public String getServiceEnum() { return serviceEnum; }
    public void setServiceEnum(String e) { serviceEnum = e; }
    public boolean isDeployable() { return deployable; }
    public void setDeployable(boolean d) { deployable = d; }
}
