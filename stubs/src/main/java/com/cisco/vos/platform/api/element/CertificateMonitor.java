// Stand-in for the platform API of the appliance operating system: the certificate expiry monitor settings.
package com.cisco.vos.platform.api.element;

public class CertificateMonitor implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private int notificationPeriod;
    private int notificationFrequency;
    private java.util.ArrayList emailAddresses;
    private String status;

    public CertificateMonitor() {
    }

    public CertificateMonitor(int notificationPeriod, int notificationFrequency, java.util.ArrayList emailAddresses, String status) {
        this.notificationPeriod = notificationPeriod;
        this.notificationFrequency = notificationFrequency;
        this.emailAddresses = emailAddresses;
        this.status = status;
    }

    public int getNotificationPeriod() {
        return notificationPeriod;
    }

    public void setNotificationPeriod(int notificationPeriod) {
        this.notificationPeriod = notificationPeriod;
    }

    public int getNotificationFrequency() {
        return notificationFrequency;
    }

    public void setNotificationFrequency(int notificationFrequency) {
        this.notificationFrequency = notificationFrequency;
    }

    public java.util.ArrayList getEmailAddresses() {
        return emailAddresses;
    }

    public void setEmailAddresses(java.util.ArrayList emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
