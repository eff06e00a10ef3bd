/*
 * Holds one call manager's external host and port as Strings for the call control discovery page.
 * The values are stored and returned as given and are null until set.
 */
package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * The external address (host and port) one call manager is reached at by call control discovery; dirty is "1" when the user changed it.
 */
public class CCMExternalListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fkcallmanager;
    private String callmanagername;
    private String ipaddresshost;
    /**
     * port is text, and nothing here checks that it is numeric or within 0 to 65535, so a value
     * such as "abc" is kept as is.
     */
    private String port;
    private String dirty;

    public String getFkcallmanager() {
        return fkcallmanager;
    }

    public void setFkcallmanager(String fkcallmanager) {
        this.fkcallmanager = fkcallmanager;
    }

    public String getCallmanagername() {
        return callmanagername;
    }

    public void setCallmanagername(String callmanagername) {
        this.callmanagername = callmanagername;
    }

    public String getIpaddresshost() {
        return ipaddresshost;
    }

    public void setIpaddresshost(String ipaddresshost) {
        this.ipaddresshost = ipaddresshost;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDirty() {
        return dirty;
    }

    public void setDirty(String dirty) {
        this.dirty = dirty;
    }
}
