// Stand-in for the SAML single sign-on library's status group element (what one node reports).
package com.cisco.cpi.sso.saml.app.jaxb.response;

/**
 * What one node reports about its single sign-on set-up: its mode, when the IdP metadata was
 * imported and the SP metadata exported, the last SSO test and its result, the vanity URL state,
 * and whether the cluster-wide SP metadata is in use.
 */
public class SSOStatusGroup {

    private SSOStatus ssoStatus = new SSOStatus(0);
    private long idPTimeStamp;
    private long spTimeStamp;
    private long testTimeStamp;
    private boolean testStatus;
    private boolean vanityURLStatus;
    private boolean clusterWideSpMd;

    public SSOStatus getSSOStatus() {
        return ssoStatus;
    }

    public void setSSOStatus(SSOStatus ssoStatus) {
        this.ssoStatus = ssoStatus;
    }

    public long getIdPTimeStamp() {
        return idPTimeStamp;
    }

    public void setIdPTimeStamp(long idPTimeStamp) {
        this.idPTimeStamp = idPTimeStamp;
    }

    public long getSpTimeStamp() {
        return spTimeStamp;
    }

    public void setSpTimeStamp(long spTimeStamp) {
        this.spTimeStamp = spTimeStamp;
    }

    public long getTestTimeStamp() {
        return testTimeStamp;
    }

    public void setTestTimeStamp(long testTimeStamp) {
        this.testTimeStamp = testTimeStamp;
    }

    public boolean isTestStatus() {
        return testStatus;
    }

    public void setTestStatus(boolean testStatus) {
        this.testStatus = testStatus;
    }

    public boolean isVanityURLStatus() {
        return vanityURLStatus;
    }

    public void setVanityURLStatus(boolean vanityURLStatus) {
        this.vanityURLStatus = vanityURLStatus;
    }

    public boolean isClusterWideSpMd() {
        return clusterWideSpMd;
    }

    public void setClusterWideSpMd(boolean clusterWideSpMd) {
        this.clusterWideSpMd = clusterWideSpMd;
    }
}
