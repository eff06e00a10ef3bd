// Stand-in for the platform API of the appliance operating system: the remote support account.
package com.cisco.vos.platform.api.element;

public class RemoteSupportAccount implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private int duration;
    private java.util.Date expiration;
    private String passphrase;
    private String decodeVersion;

    public RemoteSupportAccount() {
    }

    public RemoteSupportAccount(String name, int duration, java.util.Date expiration, String passphrase, String decodeVersion) {
        this.name = name;
        this.duration = duration;
        this.expiration = expiration;
        this.passphrase = passphrase;
        this.decodeVersion = decodeVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public java.util.Date getExpiration() {
        return expiration;
    }

    public void setExpiration(java.util.Date expiration) {
        this.expiration = expiration;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getDecodeVersion() {
        return decodeVersion;
    }

    public void setDecodeVersion(String decodeVersion) {
        this.decodeVersion = decodeVersion;
    }
}
