// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** An FTP/SFTP server that collected files are sent to. */
public class Dpftpserver extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private Integer port;
    private String username;
    private String password;
    private String destinationdirectory;
    private int tkdpdeviceprotocol;
    private int tkdpverificationstatus;

    public Dpftpserver() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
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

    public String getDestinationdirectory() {
        return destinationdirectory;
    }

    public void setDestinationdirectory(String destinationdirectory) {
        this.destinationdirectory = destinationdirectory;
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
