// Stand-in for the SNMP services SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.SNMPServices;

/** The SNMP service (an Axis client service). */
public class SNMPServicesLocator extends org.apache.axis.client.Service {
    public SNMPServicesLocator() {
        super();
    }
}
