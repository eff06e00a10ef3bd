// Stand-in for the service manager library's service record.
package com.cisco.ccm.serviceability.serviceactivation;

/**
 * One service of this node: its name, type and status (0 started, 1 stopped, -1 unknown).
 */
public class ServiceInfo {

    private String serviceName;
    private int serviceType;
    private int serviceStatus = -1;

    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public int getServiceType() { return serviceType; }
    public void setServiceType(int serviceType) { this.serviceType = serviceType; }
    public int getServiceStatus() { return serviceStatus; }
    public void setServiceStatus(int serviceStatus) { this.serviceStatus = serviceStatus; }
}
