// Stand-in for the generated (Axis2) client classes of the perfmon SOAP service, package soap2.perfport.
package com.cisco.ccm.serviceability.soap2.perfport;

import java.util.ArrayList;
import java.util.List;

/** The counters of one add-counter request. */
public class RequestArrayOfCounterType {
    private final List<CounterType> counters = new ArrayList<CounterType>();

    public void addCounter(CounterType c) { counters.add(c); }
    public CounterType[] getCounter() { return counters.toArray(new CounterType[counters.size()]); }
    public void setCounter(CounterType[] cs) {
        counters.clear();
        if (cs != null) {
            for (CounterType c : cs) {
                counters.add(c);
            }
        }
    }
}
