// Stand-in for the control center (service activation) SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServices;

/** Whether services are to be activated (Deploy) or deactivated (UnDeploy). */
public class DeployType implements java.io.Serializable {
    private final String value;

    public static final String _Deploy = "Deploy";
    public static final String _UnDeploy = "UnDeploy";
    public static final DeployType Deploy = new DeployType(_Deploy);
    public static final DeployType UnDeploy = new DeployType(_UnDeploy);

    protected DeployType(String value) {
        this.value = value;
    }

    public String getValue() { return value; }

    public static DeployType fromValue(String v) {
        if (_Deploy.equals(v)) {
            return Deploy;
        }
        if (_UnDeploy.equals(v)) {
            return UnDeploy;
        }
        throw new IllegalArgumentException(v);
    }

    public String toString() { return value; }
}
