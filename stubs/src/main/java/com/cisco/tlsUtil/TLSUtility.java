// Stand-in for the platform TLS settings library: answers with what this Java runtime offers.
package com.cisco.tlsUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * The TLS protocols and cipher suites to enable on sockets.
 */
public class TLSUtility {

    private static SSLParameters defaults() {
        try {
            return SSLContext.getDefault().getDefaultSSLParameters();
        } catch (NoSuchAlgorithmException e) {
            return new SSLParameters();
        }
    }

    /**
     * The protocols to enable: the runtime's default TLS protocols of version 1.2 and above, or,
     * on a manual fallback, every default TLS protocol of the runtime.
     */
    public static String[] getMyEnabledProtocols(boolean manualFallback, boolean serverSide) {
        List<String> out = new ArrayList<String>();
        String[] protocols = defaults().getProtocols();
        for (String p : protocols == null ? new String[0] : protocols) {
            if (!p.startsWith("TLS")) {
                continue;
            }
            if (manualFallback || p.compareTo("TLSv1.2") >= 0) {
                out.add(p);
            }
        }
        return out.toArray(new String[0]);
    }

    /**
     * The cipher suites configured for the interface: the runtime's default suites (their
     * standard names in either format, since the runtime uses those).
     */
    public String[] getArrayOfConfiguredCiphers(int interfaceId, boolean standardFormat) {
        String[] suites = defaults().getCipherSuites();
        return suites == null ? new String[0] : suites.clone();
    }
}
