// Stand-in for the platform API of the appliance operating system: platform configuration values.
package com.cisco.vos.platform.api.config;

import com.cisco.vos.platform.api.manager.ClusterManager;

public class PlatformConfig {

    private PlatformConfig() {
    }

    /** The primary database lives on the cluster's primary node. */
    public static String getPrimaryDatabaseAddress() {
        ClusterManager m = ClusterManager.getInstance();
        try {
            return m.getPrimaryNode();
        } finally {
            m.releaseInstance();
        }
    }
}
