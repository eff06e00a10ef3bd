// Stand-in for the extended control center SOAP package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServicesEx;

/** The services known to a node. */
public class StaticServiceListExtended implements java.io.Serializable {
    private ServiceSpecificationExtended[] services = new ServiceSpecificationExtended[0];

    public ServiceSpecificationExtended[] getServices() { return services; }
    public void setServices(ServiceSpecificationExtended[] s) { services = s == null ? new ServiceSpecificationExtended[0] : s; }
}
