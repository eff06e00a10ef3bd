// Stand-in for the control center (service activation) SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServices;

import com.cisco.ccm.serviceability.soap.SoapPost;

import java.net.URL;
import java.rmi.RemoteException;

import org.w3c.dom.Document;

/**
 * Client of the control center service of a node: the endpoint, user and password are those set
 * on the stub (constructor URL or ENDPOINT_ADDRESS_PROPERTY, USERNAME_PROPERTY, PASSWORD_PROPERTY).
 */
public class ControlCenterServicesBindingStub extends org.apache.axis.client.Stub {

    public ControlCenterServicesBindingStub(URL endpointURL, javax.xml.rpc.Service service)
            throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    /**
     * In this stub the request is hand-built XML posted through SoapPost, and only ReturnCode and
     * ReasonString are read back; unlike a generated Axis stub, no Call is created, so other stub
     * properties and handlers play no part.
     */
    public ServiceInformationResponse soapDoServiceDeployment(DeploymentServiceRequest request)
            throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        StringBuilder body = new StringBuilder("<soap:soapDoServiceDeployment><soap:DeploymentServiceRequest>");
        body.append("<soap:NodeName>").append(SoapPost.esc(request.getNodeName())).append("</soap:NodeName>");
        body.append("<soap:DeployType>").append(request.getDeployType() == null ? ""
                : SoapPost.esc(request.getDeployType().getValue())).append("</soap:DeployType>");
        body.append("<soap:ServiceList>");
        if (request.getServiceList() != null) {
            for (String s : request.getServiceList()) {
                body.append("<soap:item>").append(SoapPost.esc(s)).append("</soap:item>");
            }
        }
        body.append("</soap:ServiceList></soap:DeploymentServiceRequest></soap:soapDoServiceDeployment>");
        Integer t = super.cachedTimeout;
        Document reply = SoapPost.call(super.cachedEndpoint, "ControlCenterServices#soapDoServiceDeployment",
                super.cachedUsername, super.cachedPassword, t == null ? 0 : t.intValue(), body.toString());
        ServiceInformationResponse r = new ServiceInformationResponse();
        r.setReturnCode(SoapPost.text(reply, "ReturnCode"));
        String reason = SoapPost.text(reply, "ReasonString");
        r.setReasonString(reason == null || reason.length() == 0 ? null : reason);
        return r;
    }
}
