package com.cisco.ccm.serviceability.rtmt.login.callbacks;

import javax.security.auth.callback.Callback;

/**
 * 
 * This class is used to obtain the input params for the custom RTMT login
 * module (SSOLoginModule/AuthLoginModule) from the connection wizard in RTMT
 * server connection page This class is used to get the port number from the
 * server credential page of connection wizard
 */
public class PortCallback implements Callback {

    /**
     * Port number that is selected in the connection wizard
     */
    private String strPortNumber;

    /**
     * 
     * @return port number that is specified in RTMT server connection page
     */
    public String getStrPortNumber() {
        // Kept as text; SSOLoginModule parses it with Integer.parseInt, so a null or non-numeric
        // value throws NumberFormatException there, which its login does not catch.
        return strPortNumber;
    }

    /**
     * Value set by the connection wizard. This value will be referred by
     * custom login module while getting the input parameter from the LoginContext
     * 
     * @param strPortNumber
     */
    public void setStrPortNumber(String strPortNumber) {
        this.strPortNumber = strPortNumber;
    }

}
