// Stand-in for the platform API of the appliance operating system: a configured NTP server.
package com.cisco.vos.platform.api.element;

public class NtpServer implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String address;
    private String hostname;
    private String status;

    public NtpServer() {
    }

    public NtpServer(String address, String hostname, String status) {
        this.address = address;
        this.hostname = hostname;
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
