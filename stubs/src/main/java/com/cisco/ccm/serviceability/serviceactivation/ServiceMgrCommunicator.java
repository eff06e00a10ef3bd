// Stand-in for the service manager library's client. The host's service manager is not here:
// this stand-in keeps the state of the services it was asked about in this process (a service
// starts out stopped, a restart starts it).
package com.cisco.ccm.serviceability.serviceactivation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Asks the service manager for service states and has it restart services.
 */
public class ServiceMgrCommunicator {

    private static final int STARTED = 0;
    private static final int STOPPED = 1;

    private static final Map<String, Integer> STATES = new HashMap<String, Integer>();

    private static Vector<ServiceInfo> report(List<?> services) {
        Vector<ServiceInfo> out = new Vector<ServiceInfo>();
        synchronized (STATES) {
            for (Object o : services) {
                ServiceInfo in = (ServiceInfo) o;
                ServiceInfo si = new ServiceInfo();
                si.setServiceName(in.getServiceName());
                si.setServiceType(in.getServiceType());
                Integer st = STATES.get(in.getServiceName());
                si.setServiceStatus(st == null ? STOPPED : st.intValue());
                out.add(si);
            }
        }
        return out;
    }

    /** The state of each service of the list. */
    public ServMResponse getServiceStatus(Vector services) {
        if (services == null) {
            return new ServMResponse(1, 1, "No services given", new Vector<ServiceInfo>());
        }
        return new ServMResponse(0, -1, null, report(services));
    }

    /** Restarts (starts) each service of the list; {@code wait} asks to wait until it is done. */
    public ServMResponse doServicesControlRestart(boolean wait, Vector services) {
        if (services == null || services.isEmpty()) {
            return new ServMResponse(1, 1, "No services given", new Vector<ServiceInfo>());
        }
        synchronized (STATES) {
            for (Object o : services) {
                STATES.put(((ServiceInfo) o).getServiceName(), Integer.valueOf(STARTED));
            }
        }
        return new ServMResponse(0, -1, null, report(services));
    }
}
