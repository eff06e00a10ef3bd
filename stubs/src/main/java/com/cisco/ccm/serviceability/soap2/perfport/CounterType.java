// Stand-in for the generated (Axis2) client classes of the perfmon SOAP service, package soap2.perfport.
package com.cisco.ccm.serviceability.soap2.perfport;

/** A counter to add to a session. */
public class CounterType {
    private CounterNameType name;

    public CounterNameType getName() { return name; }
    public void setName(CounterNameType n) { name = n; }
    public String toString() { return String.valueOf(name); }
}
