// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** An e-mail address (or list) that job notifications go to. */
public class Dpemaillist extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String name;

    public Dpemaillist() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
