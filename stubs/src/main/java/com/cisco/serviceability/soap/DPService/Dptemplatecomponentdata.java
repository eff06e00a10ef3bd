// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** The trace level a template gives one component. */
public class Dptemplatecomponentdata extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String fkdptemplate;
    private String fkdptemplatemetacomponentlist;
    private Integer tkdptracelevel;
    private boolean isstandard;

    public Dptemplatecomponentdata() {
    }

    public String getFkdptemplate() {
        return fkdptemplate;
    }

    public void setFkdptemplate(String fkdptemplate) {
        this.fkdptemplate = fkdptemplate;
    }

    public String getFkdptemplatemetacomponentlist() {
        return fkdptemplatemetacomponentlist;
    }

    public void setFkdptemplatemetacomponentlist(String fkdptemplatemetacomponentlist) {
        this.fkdptemplatemetacomponentlist = fkdptemplatemetacomponentlist;
    }

    public Integer getTkdptracelevel() {
        return tkdptracelevel;
    }

    public void setTkdptracelevel(Integer tkdptracelevel) {
        this.tkdptracelevel = tkdptracelevel;
    }

    public boolean getIsstandard() {
        return isstandard;
    }

    public void setIsstandard(boolean isstandard) {
        this.isstandard = isstandard;
    }
}
