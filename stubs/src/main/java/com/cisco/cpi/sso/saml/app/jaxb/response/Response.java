// Stand-in for the SAML single sign-on library's response element (the body of a node's answer).
package com.cisco.cpi.sso.saml.app.jaxb.response;

/**
 * The body of one node's answer: its status group and, for certificate queries, its certificate.
 */
public class Response {

    private SSOStatusGroup ssoStatusGroup;
    private Certificate certificate;

    public SSOStatusGroup getSSOStatusGroup() {
        return ssoStatusGroup;
    }

    public void setSSOStatusGroup(SSOStatusGroup ssoStatusGroup) {
        this.ssoStatusGroup = ssoStatusGroup;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public String toString() {
        return "Response[status=" + (ssoStatusGroup == null ? null : ssoStatusGroup.getSSOStatus()) + "]";
    }
}
