// Stand-in for the control center (service activation) SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The activation state of the services of this node, kept in a properties file (service name =
 * "deployed") named by the setting (system property) controlcenter.state.file, by default
 * .serviceability/services.properties in the user's home folder.
 */
final class ServiceRegistry {

    private ServiceRegistry() {
    }

    static File file() {
        String f = System.getProperty("controlcenter.state.file");
        if (f != null && f.length() > 0) {
            return new File(f);
        }
        return new File(new File(System.getProperty("user.home"), ".serviceability"), "services.properties");
    }

    /** Marks the services deployed or not; returns null, or the reason it failed. */
    static synchronized String apply(DeploymentServiceRequest req) {
        if (req == null || req.getDeployType() == null || req.getServiceList() == null) {
            return "Incomplete request: a deploy type and a service list are needed";
        }
        File f = file();
        Properties p = new Properties();
        try {
            if (f.exists()) {
                InputStream in = new FileInputStream(f);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            }
            for (String s : req.getServiceList()) {
                if (s == null || s.trim().length() == 0) {
                    return "Empty service name";
                }
                if (DeployType.Deploy.getValue().equals(req.getDeployType().getValue())) {
                    p.setProperty(s.trim(), "deployed");
                } else {
                    p.remove(s.trim());
                }
            }
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(f);
            try {
                p.store(out, "service activation state");
            } finally {
                out.close();
            }
            return null;
        } catch (IOException e) {
            return "Cannot record the service state in " + f + ": " + e.getMessage();
        }
    }
}
