// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A mail server that notifications are sent through. */
public class Dpmailserver extends BaseDiagObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private Integer port;
    private String senderemail;
    private int tkdpverificationstatus;

    public Dpmailserver() {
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

    public String getSenderemail() {
        return senderemail;
    }

    public void setSenderemail(String senderemail) {
        this.senderemail = senderemail;
    }

    public int getTkdpverificationstatus() {
        return tkdpverificationstatus;
    }

    public void setTkdpverificationstatus(int tkdpverificationstatus) {
        this.tkdpverificationstatus = tkdpverificationstatus;
    }
}
