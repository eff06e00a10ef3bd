package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * An application server a user's voice mailbox is kept on: its name, type, IP address and the application user the admin pages sign in to it with.
 */
public class AppServerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All fields are strings stored as given and stay null until set.
     */
    private String name;
    private String tkappserver;
    private String ipaddr;
    private String appUserName;
    /**
     * The field is not transient, so serializing this bean also writes appUserName and
     * appUserPassword.
     */
    private String appUserPassword;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTkappserver() {
        return tkappserver;
    }

    public void setTkappserver(String tkappserver) {
        this.tkappserver = tkappserver;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public String getAppUserPassword() {
        return appUserPassword;
    }

    public void setAppUserPassword(String appUserPassword) {
        this.appUserPassword = appUserPassword;
    }
}
