// Stand-in for the SNMP services SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.SNMPServices;

import java.net.URL;

/** Client of the SNMP service of a node; endpoint, user and password are set on the stub. */
public class SNMPServicesBindingStub extends org.apache.axis.client.Stub {

    public SNMPServicesBindingStub(URL endpointURL, javax.xml.rpc.Service service)
            throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }
}
