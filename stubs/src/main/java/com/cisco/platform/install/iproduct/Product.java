// Stand-in for the appliance installer's product API: what is installed on this machine (software.properties of the platform folder).
package com.cisco.platform.install.iproduct;

import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Product {

    private final Properties props = new Properties();

    public Product() {
        String dir = System.getProperty("vos.platform.home");
        if (dir == null || dir.length() == 0) {
            dir = new File(System.getProperty("user.dir"), "platform-home").getPath();
        }
        File f = new File(dir, "software.properties");
        if (f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                props.load(in);
            } catch (IOException e) {
                // nothing known
            }
        }
    }

    public String getProductVersion() {
        return SoftwareManager.getActiveVersion();
    }

    /** The product deployed (key deployment.id), empty when not set. */
    public String getDeploymentID() {
        return props.getProperty("deployment.id", "");
    }

    public boolean isDeployedCoresident() {
        return SoftwareManager.isDeployedCoresident();
    }

    /** Whether the active (inactive) version is the unrestricted build (keys active.unrestricted, inactive.unrestricted). */
    public boolean isActiveUnrestricted() {
        return Boolean.parseBoolean(props.getProperty("active.unrestricted", "false"));
    }

    public boolean isInactiveUnrestricted() {
        return Boolean.parseBoolean(props.getProperty("inactive.unrestricted", "false"));
    }
}
