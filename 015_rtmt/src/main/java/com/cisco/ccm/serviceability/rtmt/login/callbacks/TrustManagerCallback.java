package com.cisco.ccm.serviceability.rtmt.login.callbacks;

import javax.net.ssl.TrustManager;
import javax.security.auth.callback.Callback;

/**
 * 
 * This class is used to obtain the input params for the custom RTMT login
 * module (SSOLoginModule/AuthLoginModule) from the connection wizard in RTMT
 * server connection page This class is used to get self signed certificate of
 * the selected server used in the login module. The certificate is obtained
 * from the connection wizard if the node is added for the first time. Else it
 * fetches self signed certificates from keystore If the client is secured
 * connection.
 */
public class TrustManagerCallback implements Callback {

    /**
     * Self signed certificate either from connection wizard or kestore for SSL
     * connection
     */
    private TrustManager[] trustManagers = null;

    /**
     * 
     * @return self signed certificate in trustmanager array
     */
    public TrustManager[] getTrustManagers() {
        // Null unless the handler sets it. SSOLoginModule passes it to RtmtHttpClient.getInstance,
        // where null registers no https scheme and only the first call's array takes effect.
        return trustManagers;
    }

    /**
     * Value set by the connection wizard. This value will be referred by
     * custom login module while getting the input parameter from the LoginContext
     * 
     * @param trustManagers
     */
    public void setTrustManagers(TrustManager[] trustManagers) {
        this.trustManagers = trustManagers;
    }

}
