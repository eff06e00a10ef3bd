// Stand-in for the platform API of the appliance operating system: the configured mail server.
package com.cisco.vos.platform.api.element;

public class SmtpServer implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String hostname;
    private String address;
    private String status;

    public SmtpServer() {
    }

    public SmtpServer(String hostname, String address, String status) {
        this.hostname = hostname;
        this.address = address;
        this.status = status;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
