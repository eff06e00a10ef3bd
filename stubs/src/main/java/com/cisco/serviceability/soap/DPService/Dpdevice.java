// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A device (node) known to the portal. */
public class Dpdevice extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private Integer tkdpproduct;
    private String alternateaccessname;
    private String clusterid;
    private String nodeid;
    private boolean isseeddevice;

    public Dpdevice() {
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

    public Integer getTkdpproduct() {
        return tkdpproduct;
    }

    public void setTkdpproduct(Integer tkdpproduct) {
        this.tkdpproduct = tkdpproduct;
    }

    public String getAlternateaccessname() {
        return alternateaccessname;
    }

    public void setAlternateaccessname(String alternateaccessname) {
        this.alternateaccessname = alternateaccessname;
    }

    public String getClusterid() {
        return clusterid;
    }

    public void setClusterid(String clusterid) {
        this.clusterid = clusterid;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public boolean getIsseeddevice() {
        return isseeddevice;
    }

    public void setIsseeddevice(boolean isseeddevice) {
        this.isseeddevice = isseeddevice;
    }
}
