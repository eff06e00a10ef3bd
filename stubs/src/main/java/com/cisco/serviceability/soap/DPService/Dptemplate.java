// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A trace template: a named set of components and their trace levels. */
public class Dptemplate extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private boolean isstandard;

    public Dptemplate() {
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

    public boolean getIsstandard() {
        return isstandard;
    }

    public void setIsstandard(boolean isstandard) {
        this.isstandard = isstandard;
    }
}
