/*
 * LoginException subtype that SSOLoginModule throws with an UnknownHostException's message, so
 * callers can tell host lookup failures apart.
 */
package com.cisco.ccm.serviceability.rtmt.login.exception;

import javax.security.auth.login.LoginException;

public class RtmtUnknownHostException extends LoginException {

    public RtmtUnknownHostException() {
        super();
    }

    public RtmtUnknownHostException(String msg) {
        super(msg);
    }
}
