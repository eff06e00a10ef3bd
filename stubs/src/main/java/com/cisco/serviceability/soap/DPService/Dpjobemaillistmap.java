// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** Links a job to an e-mail list. */
public class Dpjobemaillistmap extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String fkdpjob;
    private String fkdpemailList;

    public Dpjobemaillistmap() {
    }

    public String getFkdpjob() {
        return fkdpjob;
    }

    public void setFkdpjob(String fkdpjob) {
        this.fkdpjob = fkdpjob;
    }

    public String getFkdpemailList() {
        return fkdpemailList;
    }

    public void setFkdpemailList(String fkdpemailList) {
        this.fkdpemailList = fkdpemailList;
    }
}
