// Stand-in for the server's native performance-counter library (com.cisco.ccm.serviceability.perfmon), which no registry serves.
package com.cisco.ccm.serviceability.perfmon;

import java.util.Vector;

/** A performance object of a host: its name, whether it has instances, and its counter names. */
public class PerfmonObject {

    public String _name;

    public boolean _hasInstances;

    public Vector _counterList;

    public PerfmonObject(String name, boolean hasInstances, Vector counterList) {
        _name = name;
        _hasInstances = hasInstances;
        _counterList = counterList == null ? new Vector() : counterList;
    }
}
