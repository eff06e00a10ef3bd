package com.cisco.ccm.serviceability.rtmt.login.callbacks;

import javax.security.auth.callback.Callback;

/**
 * 
 * This class is used to obtain the input params for the custom RTMT login
 * module (SSOLoginModule/AuthLoginModule) from the connection wizard in RTMT
 * server connection page This class is used to get the hostname or IP address
 * from the server credential page
 */

public class HostNameCallback implements Callback {

    /** IP address or hostname of the selected node/server in RTMT */
    private String strHostNameOrIP;

    /**
     * 
     * @return IP address or hostname that is specified in RTMT server connection page
     */
    public String getStrHostNameOrIP() {
        // Null until the callback handler sets it; SSOLoginModule uses it unchanged as the host of
        // the request URL and of the j_security_check post.
        return strHostNameOrIP;
    }

    /**
     * Value set by the connection wizard. This value will be referred by
     * custom login module while getting the input parameter from the LoginContext
     * 
     * @param strHostNameOrIP
     */
    public void setStrHostNameOrIP(String strHostNameOrIP) {
        this.strHostNameOrIP = strHostNameOrIP;
    }

}
