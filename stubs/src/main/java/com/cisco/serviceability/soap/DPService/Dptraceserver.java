// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A trace file server and how it is reached. */
public class Dptraceserver extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private Integer port;
    private String alternatename;
    private Integer alternateport;
    private String username;
    private String password;
    private int tkdpverificationstatus;

    public Dptraceserver() {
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

    public int getTkdpverificationstatus() {
        return tkdpverificationstatus;
    }

    public void setTkdpverificationstatus(int tkdpverificationstatus) {
        this.tkdpverificationstatus = tkdpverificationstatus;
    }
}
