// Stand-in for the generated (Axis2) client classes of the perfmon SOAP service, package soap2.perfport.
package com.cisco.ccm.serviceability.soap2.perfport;

/** Handle of an open perfmon session. */
public class SessionHandleType {
    private String string;

    public String getString() { return string; }
    public void setString(String s) { string = s; }
    public String toString() { return string; }
}
