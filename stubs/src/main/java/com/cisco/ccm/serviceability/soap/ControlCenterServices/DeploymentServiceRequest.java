// Stand-in for the control center (service activation) SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServices;

/** Request to activate or deactivate services on a node. */
public class DeploymentServiceRequest implements java.io.Serializable {
    private String nodeName;
    private DeployType deployType;
    private String[] serviceList;

    public String getNodeName() { return nodeName; }
    public void setNodeName(String n) { nodeName = n; }
    public DeployType getDeployType() { return deployType; }
    public void setDeployType(DeployType t) { deployType = t; }
    public String[] getServiceList() { return serviceList; }
    public void setServiceList(String[] l) { serviceList = l; }
}
