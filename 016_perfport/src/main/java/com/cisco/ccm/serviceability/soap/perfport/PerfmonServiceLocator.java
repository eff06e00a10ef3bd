/*
 * Hands out client proxies for the performance-monitoring SOAP port, each a PerfmonBindingStub
 * bound to this service. The endpoint comes from the perfmon.port.address system property and is
 * read once, when the locator is constructed. Each stub is labelled with the WSDD service name in
 * force at the time it is made. Lookups made directly, by interface or by port QName all end in
 * the same stub construction.
 */
package com.cisco.ccm.serviceability.soap.perfport;

import java.util.HashSet;

public class PerfmonServiceLocator extends org.apache.axis.client.Service implements com.cisco.ccm.serviceability.soap.perfport.PerfmonService {

    // Use to get a proxy class for PerfmonPort; the system property perfmon.port.address sets the
    // endpoint, which defaults to the service hosted on this machine.
    private final java.lang.String PerfmonPort_address = System.getProperty("perfmon.port.address",
            "http://localhost:8080/axis/services/PerfmonPort");

    /**
     * Returns the endpoint fixed at construction; setting the system property later does not
     * change it for this instance.
     */
    public String getPerfmonPortAddress() {
        return PerfmonPort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String PerfmonPortWSDDServiceName = "PerfmonPort";

    public java.lang.String getPerfmonPortWSDDServiceName() {
        return PerfmonPortWSDDServiceName;
    }

    /**
     * Only stubs created after this call get the new name; stubs already handed out keep theirs.
     */
    public void setPerfmonPortWSDDServiceName(java.lang.String name) {
        PerfmonPortWSDDServiceName = name;
    }

    /**
     * Parses the configured address into a URL, wrapping a malformed address in ServiceException,
     * then delegates to the URL overload.
     */
    public com.cisco.ccm.serviceability.soap.perfport.PerfmonPortType getPerfmonPort() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(PerfmonPort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getPerfmonPort(endpoint);
    }

    public com.cisco.ccm.serviceability.soap.perfport.PerfmonPortType getPerfmonPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            PerfmonBindingStub _stub = new PerfmonBindingStub(portAddress, this);
            _stub.setPortName(getPerfmonPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault while building the stub yields null rather than an exception, so
            // callers of either getPerfmonPort overload receive null on that failure.
            return null;
        }
    }

    /**
     * Serves PerfmonPortType or a subtype of it. Any failure while building, including a malformed
     * configured address, is wrapped in ServiceException, and a null interface makes
     * isAssignableFrom throw, which is wrapped the same way. Any other interface reaches the final
     * ServiceException, which names that interface.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
        if (com.cisco.ccm.serviceability.soap.perfport.PerfmonPortType.class.isAssignableFrom(serviceEndpointInterface)) {
            PerfmonBindingStub _stub = new PerfmonBindingStub(new java.net.URL(PerfmonPort_address), this);
            _stub.setPortName(getPerfmonPortWSDDServiceName());
            return _stub;
        }
        }
catch (java.lang.Throwable t) {
throw new javax.xml.rpc.ServiceException(t);
}
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * A null port name falls back to lookup by interface. The local part "PerfmonPort" ignores the
     * interface and uses the configured address. Any other name is served by interface lookup, and
     * the stub's port name is then replaced with the given QName.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        if ("PerfmonPort".equals(inputPortName)) {
            return getPerfmonPort();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonService");
    }

    private java.util.HashSet ports = null;

    /**
     * The port set is built on the first call and reused after that; it holds a single QName with
     * no namespace.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            HashSet hashset = new HashSet();
            ports = hashset;
            hashset.add(new javax.xml.namespace.QName("PerfmonPort"));
        }

        return ports.iterator();
    }

}
