// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A call record server (a database of call records) and how it is reached. */
public class Dpcallrecordserver extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private int tkdpproduct;
    private Integer port;
    private String alternatename;
    private Integer alternateport;
    private String username;
    private String password;
    private String instancename;
    private String domainname;
    private int tkdpdeviceprotocol;
    private int tkdpverificationstatus;
    private String ikdpcallrecordserver_primary;
    private String clusterid;

    public Dpcallrecordserver() {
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

    public int getTkdpproduct() {
        return tkdpproduct;
    }

    public void setTkdpproduct(int tkdpproduct) {
        this.tkdpproduct = tkdpproduct;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getAlternatename() {
        return alternatename;
    }

    public void setAlternatename(String alternatename) {
        this.alternatename = alternatename;
    }

    public Integer getAlternateport() {
        return alternateport;
    }

    public void setAlternateport(Integer alternateport) {
        this.alternateport = alternateport;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getInstancename() {
        return instancename;
    }

    public void setInstancename(String instancename) {
        this.instancename = instancename;
    }

    public String getDomainname() {
        return domainname;
    }

    public void setDomainname(String domainname) {
        this.domainname = domainname;
    }

    public int getTkdpdeviceprotocol() {
        return tkdpdeviceprotocol;
    }

    public void setTkdpdeviceprotocol(int tkdpdeviceprotocol) {
        this.tkdpdeviceprotocol = tkdpdeviceprotocol;
    }

    public int getTkdpverificationstatus() {
        return tkdpverificationstatus;
    }

    public void setTkdpverificationstatus(int tkdpverificationstatus) {
        this.tkdpverificationstatus = tkdpverificationstatus;
    }

    public String getIkdpcallrecordserver_primary() {
        return ikdpcallrecordserver_primary;
    }

    public void setIkdpcallrecordserver_primary(String ikdpcallrecordserver_primary) {
        this.ikdpcallrecordserver_primary = ikdpcallrecordserver_primary;
    }

    public String getClusterid() {
        return clusterid;
    }

    public void setClusterid(String clusterid) {
        this.clusterid = clusterid;
    }
}
