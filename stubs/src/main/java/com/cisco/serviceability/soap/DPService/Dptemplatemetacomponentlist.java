// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A component a template can name, per product: its path and whether its trace level can be set and its logs collected. */
public class Dptemplatemetacomponentlist extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private Integer tkdpproduct;
    private String componentpath;
    private boolean istracesetable;
    private boolean islogcollectable;
    private boolean isstandard;

    public Dptemplatemetacomponentlist() {
    }

    public Integer getTkdpproduct() {
        return tkdpproduct;
    }

    public void setTkdpproduct(Integer tkdpproduct) {
        this.tkdpproduct = tkdpproduct;
    }

    public String getComponentpath() {
        return componentpath;
    }

    public void setComponentpath(String componentpath) {
        this.componentpath = componentpath;
    }

    public boolean getIstracesetable() {
        return istracesetable;
    }

    public void setIstracesetable(boolean istracesetable) {
        this.istracesetable = istracesetable;
    }

    public boolean getIslogcollectable() {
        return islogcollectable;
    }

    public void setIslogcollectable(boolean islogcollectable) {
        this.islogcollectable = islogcollectable;
    }

    public boolean getIsstandard() {
        return isstandard;
    }

    public void setIsstandard(boolean isstandard) {
        this.isstandard = isstandard;
    }
}
