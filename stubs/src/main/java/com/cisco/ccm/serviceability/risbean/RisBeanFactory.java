// Stand-in for the real-time information (RIS) collector client factory of the serviceability services.
package com.cisco.ccm.serviceability.risbean;

/**
 * Hands out clients of the RIS collector. Where the collector runs comes from the settings
 * (system properties) ris.host and ris.port, which win over the host and port a caller names;
 * without them a caller's host and port are used, else localhost and port 2555.
 */
public class RisBeanFactory {

    static final String HOST_SETTING = "ris.host";
    static final String PORT_SETTING = "ris.port";
    static final int DEFAULT_PORT = 2555;

    private RisBeanFactory() {
    }

    /** A client of the collector named by the settings. */
    public static RisBean getRisBean() {
        return new RisBean(host(null), port(-1));
    }

    /** A client of the collector on a host (the settings may name another). */
    public static RisBean getRisBean(String host) {
        return new RisBean(host(host), port(-1));
    }

    /** A client of the collector on a host and port (the settings may name others). */
    public static RisBean getRisBean(String host, int port) throws Exception {
        return new RisBean(host(host), port(port));
    }

    private static String host(String given) {
        String h = System.getProperty(HOST_SETTING);
        if (h != null && h.trim().length() > 0) {
            return h.trim();
        }
        return (given == null || given.trim().length() == 0) ? "localhost" : given.trim();
    }

    private static int port(int given) {
        String p = System.getProperty(PORT_SETTING);
        if (p != null) {
            try {
                return Integer.parseInt(p.trim());
            } catch (NumberFormatException e) {
                // fall through to the given or default port
            }
        }
        return given > 0 ? given : DEFAULT_PORT;
    }
}
