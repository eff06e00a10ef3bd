// Stand-in for the extended control center SOAP package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServicesEx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * The service list of this node, called in-process. The services are read from the file named by
 * the setting (system property) controlcenter.services.file, by default
 * .serviceability/services.list in the user's home folder: one service a line,
 * "name;enum;deployable" (deployable is true or false; lines starting with # are skipped).
 */
public class ControlCenterServicesExBindingImpl {

    public StaticServiceListExtended getStaticServiceListExtended(String query) throws RemoteException {
        String f = System.getProperty("controlcenter.services.file");
        File file = (f != null && f.length() > 0) ? new File(f)
                : new File(new File(System.getProperty("user.home"), ".serviceability"), "services.list");
        List<ServiceSpecificationExtended> list = new ArrayList<ServiceSpecificationExtended>();
        if (!file.exists()) {
            throw new RemoteException("No service list at " + file);
        }
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] p = line.split(";");
                    ServiceSpecificationExtended s = new ServiceSpecificationExtended();
                    s.setServiceName(p[0].trim());
                    s.setServiceEnum(p.length > 1 ? p[1].trim() : null);
                    s.setDeployable(p.length > 2 && Boolean.parseBoolean(p[2].trim()));
                    list.add(s);
                }
            } finally {
                r.close();
            }
        } catch (IOException e) {
            throw new RemoteException("Cannot read " + file, e);
        }
        StaticServiceListExtended result = new StaticServiceListExtended();
        result.setServices(list.toArray(new ServiceSpecificationExtended[list.size()]));
        return result;
    }
}
