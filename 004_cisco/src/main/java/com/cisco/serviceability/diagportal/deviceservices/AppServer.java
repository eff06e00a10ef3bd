package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;

/**
 * A server (node) of a device's cluster, as a device lists them for discovery: its name, port,
 * user and password, cluster name, node id, product, and whether it is the cluster's primary.
 */
public class AppServer {

    private final String name;
    private final Integer port;
    private final String user;
    private final String password;
    private final String clusterName;
    private final String nodeId;
    private final ProductType productType;
    private final boolean primary;

    /**
     * Values are stored as given, without checks, and none can change afterwards. Port may be
     * null.
     */
    public AppServer(String name, Integer port, String user, String password, String clusterName, String nodeId,
            ProductType productType, boolean primary) {
        this.name = name;
        this.port = port;
        this.user = user;
        this.password = password;
        this.clusterName = clusterName;
        this.nodeId = nodeId;
        this.productType = productType;
        this.primary = primary;
    }

    public String getName() {
        return name;
    }

    public Integer getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getNodeId() {
        return nodeId;
    }

    public ProductType getProductType() {
        return productType;
    }

    public boolean isPrimary() {
        return primary;
    }

    /**
     * For example, "node1:8443". The user and password are left out.
     */
    public String toString() {
        return name + ":" + port;
    }
}
