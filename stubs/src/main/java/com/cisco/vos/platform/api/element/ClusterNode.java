// Stand-in for the platform API of the appliance operating system: one node of the cluster.
package com.cisco.vos.platform.api.element;

public class ClusterNode implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String hostname;
    private String address;
    private String alias;
    private String type;
    private int role;

    public ClusterNode() {
    }

    public ClusterNode(String hostname, String address, String alias, String type, int role) {
        this.hostname = hostname;
        this.address = address;
        this.alias = alias;
        this.type = type;
        this.role = role;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
