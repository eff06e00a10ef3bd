// Stand-in for the appliance installer's cluster API.
package com.cisco.platform.install.icluster;

import com.cisco.vos.platform.api.manager.ClusterManager;

public class Cluster {

    public Cluster() {
    }

    /** True on the cluster's first (publisher) node. */
    public boolean isNodeMaster() {
        return ClusterManager.isPrimaryNode();
    }
}
