package com.cisco.ccm.serviceability.rtmt.login.exception;

import javax.security.auth.login.LoginException;

/**
 * 
 *
 *
 * This is an customized exception for reporting a HTTP connection not accpeted
 * issue
 *
 */
public class RtmtHttpHostConnectException extends LoginException {

    /**
     * A LoginException subclass, thrown by SSOLoginModule when HttpClient cannot connect to the
     * host.
     */
    public RtmtHttpHostConnectException() {
        super();
    }

    public RtmtHttpHostConnectException(String msg) {
        super(msg);
    }
}
