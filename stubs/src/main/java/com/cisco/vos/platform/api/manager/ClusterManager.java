// Stand-in for the platform API of the appliance operating system: the nodes of the cluster (cluster.properties of the platform folder; by default this machine alone, as the primary node).
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.ClusterNode;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Properties;

/**
 * cluster.properties: primary.node (address), primary.hostname, and node.N=hostname|address|alias
 * for the other nodes.
 */
public class ClusterManager extends PlatformManager {

    private static final String CLUSTER = "cluster.properties";

    public static ClusterManager getInstance() {
        return held(ClusterManager.class);
    }

    private static String localAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (IOException e) {
            return "127.0.0.1";
        }
    }

    /** True unless another node is named the primary one. */
    public static boolean isPrimaryNode() {
        String primary = PlatformStore.load(CLUSTER).getProperty("primary.node");
        return primary == null || primary.length() == 0 || primary.equals(localAddress())
                || primary.equalsIgnoreCase(NetworkManager.getHostname()) || primary.startsWith("127.");
    }

    public String getPrimaryNode() {
        return PlatformStore.load(CLUSTER).getProperty("primary.node", isPrimaryNode() ? localAddress() : "");
    }

    public String getPrimaryHostname() {
        return PlatformStore.load(CLUSTER).getProperty("primary.hostname", isPrimaryNode() ? NetworkManager.getHostname() : "");
    }

    public void setPrimaryNode(String address) {
        store("primary.node", address);
    }

    public void setPrimaryHostname(String hostname) {
        store("primary.hostname", hostname);
    }

    private void store(String key, String value) {
        if (value == null || value.trim().length() == 0) {
            addValidation("cluster.error.value.empty", key);
            return;
        }
        Properties p = PlatformStore.load(CLUSTER);
        p.setProperty(key, value.trim());
        try {
            PlatformStore.save(CLUSTER, p);
        } catch (IOException e) {
            addError("cluster.error.save", String.valueOf(e.getMessage()));
        }
    }

    /** This machine first (role 1 when primary, else 2), the primary node when another, then the nodes listed in the file. */
    public ArrayList getClusterNodes() {
        ArrayList out = new ArrayList();
        boolean primary = isPrimaryNode();
        out.add(new ClusterNode(NetworkManager.getHostname(), localAddress(), NetworkManager.getHostname(),
                primary ? "cluster.node.type.primary" : "cluster.node.type.secondary", primary ? 1 : 2));
        Properties p = PlatformStore.load(CLUSTER);
        boolean listed = primary;
        for (int i = 1; p.getProperty("node." + i) != null; i++) {
            String[] f = p.getProperty("node." + i).split("\\|", -1);
            String host = f[0];
            String addr = f.length > 1 ? f[1] : NetworkManager.getIpAddress(host);
            String alias = f.length > 2 ? f[2] : host;
            boolean isPrimary = addr.equals(p.getProperty("primary.node"));
            listed |= isPrimary;
            out.add(new ClusterNode(host, addr, alias, isPrimary ? "cluster.node.type.primary" : "cluster.node.type.secondary",
                    isPrimary ? 1 : 2));
        }
        if (!listed) {
            String host = getPrimaryHostname().length() > 0 ? getPrimaryHostname() : getPrimaryNode();
            out.add(1, new ClusterNode(host, getPrimaryNode(), host, "cluster.node.type.primary", 1));
        }
        return out;
    }
}
