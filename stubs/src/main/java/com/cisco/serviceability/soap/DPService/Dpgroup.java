// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A named group of devices. */
public class Dpgroup extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;

    public Dpgroup() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
