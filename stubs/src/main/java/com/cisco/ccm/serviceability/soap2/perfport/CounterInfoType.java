// Stand-in for the generated (Axis2) client classes of the perfmon SOAP service, package soap2.perfport.
package com.cisco.ccm.serviceability.soap2.perfport;

/** A counter's value as collected, with its status code. */
public class CounterInfoType {
    private CounterNameType name;
    private long value;
    private long cStatus;

    public CounterNameType getName() { return name; }
    public void setName(CounterNameType n) { name = n; }
    public long getValue() { return value; }
    public void setValue(long v) { value = v; }
    public long getCStatus() { return cStatus; }
    public void setCStatus(long s) { cStatus = s; }
}
