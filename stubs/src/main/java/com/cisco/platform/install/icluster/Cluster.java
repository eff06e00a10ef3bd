// Stand-in for the appliance installer's cluster API.
package com.cisco.platform.install.icluster;

import com.cisco.vos.platform.api.manager.ClusterManager;

import java.io.File;
import java.io.IOException;

public class Cluster {

    public Cluster() {
    }

    /**
     * True on the cluster's first (publisher) node; an IOException when the cluster settings
     * (cluster.properties of the platform folder) exist but cannot be read.
     */
    public boolean isNodeMaster() throws IOException {
        String dir = System.getProperty("vos.platform.home");
        if (dir == null || dir.length() == 0) {
            dir = new File(System.getProperty("user.dir"), "platform-home").getPath();
        }
        File settings = new File(dir, "cluster.properties");
        if (settings.exists() && !settings.canRead()) {
            throw new IOException("cannot read " + settings);
        }
        return ClusterManager.isPrimaryNode();
    }
}
