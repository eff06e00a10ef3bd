// Stand-in for the presence server library's SOAP client. No presence server can be reached
// from here, so no user is signed in anywhere.
package com.cisco.cup.services;

import java.util.HashMap;
import java.util.Map;

/**
 * Queries the presence server.
 */
public class SoapServiceUtil {

    /**
     * The signed-in clients of each user (key: user id or IM address in lower case), of XMPP
     * clients when {@code xmpp}, else of third-party API clients; {@code user} null asks for all
     * users. Empty, since no presence server answers here.
     */
    public Map<String, ClientLoginInfo> getUserClientLoginInfo(String user, boolean xmpp) throws Exception {
        return new HashMap<String, ClientLoginInfo>();
    }
}
