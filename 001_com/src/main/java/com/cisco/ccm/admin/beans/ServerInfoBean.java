/*
 * Carries display data about one server: its name, whether it is the publisher, its SSO status,
 * the last metadata import and export, the last SSO test with its pass flag, and a vanity URL
 * status. The time-like values are kept as plain strings with no parsing or checks.
 */
package com.cisco.ccm.admin.beans;

public class ServerInfoBean {


    private String serverName;
    /**
     * Explicitly false, which is also the Java default for a boolean; it is read by getIsPublisher
     * and written by setPublisher.
     */
    private boolean isPublisher = false;
    private String ssoStatus;
    private String lastMetadDataImport;
    private String lastMetadDataExport;
    private String lastSSOTest;
    private boolean lastSSOTestPassed;
    private String vanityURLStatus;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String  getSsoStatus() {
        return ssoStatus;
    }

    public void setSsoStatus(String ssoStatus) {
        this.ssoStatus = ssoStatus;
    }

    public String getLastMetadDataImport() {
        return lastMetadDataImport;
    }

    /**
     * The parameter name says Date but the value goes into the Data field; callers only see the
     * method name.
     */
    public void setLastMetadDataImport(String lastMetadDateImport) {
        this.lastMetadDataImport = lastMetadDateImport;
    }

    public String getLastMetadDataExport() {
        return lastMetadDataExport;
    }

    public void setLastMetadDataExport(String lastMetadDateExport) {
        this.lastMetadDataExport = lastMetadDateExport;
    }

    public String getLastSSOTest() {
        return lastSSOTest;
    }

    public void setLastSSOTest(String lastSSOTest) {
        this.lastSSOTest = lastSSOTest;
    }

    /**
     * The getter is named getIsLastSSOTestPassed while the setter is setLastSSOTestPassed, so
     * under JavaBeans naming they describe two differently named properties; keep both names as
     * they are for any caller that binds by property name.
     */
    public boolean getIsLastSSOTestPassed() {
        return lastSSOTestPassed;
    }

    public void setLastSSOTestPassed(boolean lastSSOTestPassed) {
        this.lastSSOTestPassed = lastSSOTestPassed;
    }

    public String getVanityURLStatus() {
        return vanityURLStatus;
    }

    public void setVanityURLStatus(String vanityURLStatus) {
        this.vanityURLStatus = vanityURLStatus;
    }

    public boolean getIsPublisher() {
        return isPublisher;
    }

    public void setPublisher(boolean isPublisher) {
        this.isPublisher = isPublisher;
    }
}
