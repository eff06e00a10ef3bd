package com.cisco.ccm.serviceability.soap.perfport;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/** The perfmon SOAP service: gives the client stub of its PerfmonPort. */
public interface PerfmonService extends Service {

    String getPerfmonPortAddress();

    PerfmonPortType getPerfmonPort() throws ServiceException;

    /**
     * Gives the port stub for the given address rather than the default one.
     */
    PerfmonPortType getPerfmonPort(URL portAddress) throws ServiceException;
}
