// Stand-in for the SAML single sign-on library's status element (the SSO mode code of one node).
package com.cisco.cpi.sso.saml.app.jaxb.response;

/**
 * The SSO mode of one node: 0 disabled, 2 SAML single sign-on enabled.
 */
public class SSOStatus {

    private int statusCode;

    public SSOStatus() {
    }

    public SSOStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return String.valueOf(statusCode);
    }
}
