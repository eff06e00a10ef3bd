// Stand-in for the SAML single sign-on library's certificate element (a node's certificate facts).
package com.cisco.cpi.sso.saml.app.jaxb.response;

/**
 * The certificate a node signs its SP metadata with: host, serial number and whether it is a
 * multi-server certificate.
 */
public class Certificate {

    private String hostName;
    private String serialNumber;
    private boolean isMultiServerCert;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isIsMultiServerCert() {
        return isMultiServerCert;
    }

    public void setIsMultiServerCert(boolean isMultiServerCert) {
        this.isMultiServerCert = isMultiServerCert;
    }
}
