// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** How a device is reached: port, alternate port, credentials, protocol and whether a connection test passed. */
public class Dpdeviceaccess extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String fkdpdevice;
    private Integer port;
    private Integer alternateport;
    private String username;
    private String password;
    private int tkdpdeviceprotocol;
    private int tkdpverificationstatus;

    public Dpdeviceaccess() {
    }

    public String getFkdpdevice() {
        return fkdpdevice;
    }

    public void setFkdpdevice(String fkdpdevice) {
        this.fkdpdevice = fkdpdevice;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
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
}
