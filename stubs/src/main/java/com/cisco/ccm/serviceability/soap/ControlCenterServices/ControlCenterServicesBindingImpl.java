// Stand-in for the control center (service activation) SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServices;

import java.rmi.RemoteException;

/**
 * The service activation of this node, called in-process: records the services as activated or
 * deactivated (see ServiceRegistry).
 */
public class ControlCenterServicesBindingImpl {

    public ServiceInformationResponse soapDoServiceDeployment(DeploymentServiceRequest request)
            throws RemoteException {
        String reason = ServiceRegistry.apply(request);
        ServiceInformationResponse r = new ServiceInformationResponse();
        r.setReturnCode(reason == null ? "0" : "1");
        r.setReasonString(reason);
        return r;
    }
}
