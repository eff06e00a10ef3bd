// Stand-in for the serviceability library's facts of the local server.
package com.cisco.ccm.serviceability.conf;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The local server.
 */
public class LocalServer {

    /** The name this server is configured under: its host name. */
    public static String getConfigName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }
}
