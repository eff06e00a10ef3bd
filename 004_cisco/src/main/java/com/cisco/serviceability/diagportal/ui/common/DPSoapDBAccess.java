package com.cisco.serviceability.diagportal.ui.common;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.serviceability.soap.DPService.DPServiceBindingStub;

import java.net.URL;

/**
 * Gives the port of the portal's configuration service on the server the client signed in to
 * (JRtmtMainEnv.ipAddress and port; localhost and 8443 before sign-in). The system property
 * diagportal.service.url sets another endpoint. One port is made and kept.
 */
public class DPSoapDBAccess {

    private static DPServiceBindingStub port;

    private DPSoapDBAccess() {
    }

    /**
     * The method is synchronized so that concurrent first calls build only one stub.
     */
    public static synchronized DPServiceBindingStub getPort() throws Exception {
        // The stub is built once. A later sign-in to another server, or a changed property, does
        // not change the port returned.
        if (port == null) {
            String url = System.getProperty("diagportal.service.url");
            if (url == null) {
                String host = JRtmtMainEnv.ipAddress == null ? "localhost" : JRtmtMainEnv.ipAddress;
                // Host and port default separately, so a known address with no port still uses
                // 8443.
                String p = JRtmtMainEnv.port == null ? "8443" : JRtmtMainEnv.port;
                url = "https://" + host + ":" + p + "/dpsoap/services/DPService";
            }
            port = new DPServiceBindingStub(new URL(url));
        }
        return port;
    }
}
