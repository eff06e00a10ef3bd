package com.cisco.serviceability.diagportal.deviceservices;

import java.net.InetAddress;

/**
 * Where a device is and how to sign in to it: its address and port, user name and password,
 * the node name, instance and domain (call record servers), and an alternate address and port
 * to try when the first does not answer.
 */
public interface DeviceConnectionInfo {

    /**
     * Its host name names the folder LocalDevice reads; null means no connection.
     */
    InetAddress getHostName();

    /**
     * -1 when none was given or it was not a number; LocalDevice then skips its port check.
     */
    int getPort();

    String getUserName();

    String getPassword();

    /** The node's name (a call record server's host name), or null. */
    String getNodeName();

    /** The database instance (call record servers), or null. */
    String getInstanceName();

    /** The domain (call record servers), or null. */
    String getDomainName();

    /** The alternate address, or null when there is none. */
    InetAddress getAlternateHostName();

    /** The alternate port, or -1 when there is none. */
    int getAlternatePort();

    /** Makes DeviceConnectionInfo values. A port given as text that is no number counts as none (-1). */
    public static final class Factory {

        private Factory() {
        }

        public static DeviceConnectionInfo newInstance(InetAddress host, String port, String userName, String password,
                InetAddress alternateHost, String alternatePort) {
            // Device form: node, instance and domain are left null.
            return newInstance(host, port, userName, password, null, null, null, alternateHost, alternatePort);
        }

        public static DeviceConnectionInfo newInstance(InetAddress host, String port, String userName, String password,
                String nodeName, String instanceName, String domainName, InetAddress alternateHost, String alternatePort) {
            return new Impl(host, toPort(port), userName, password, nodeName, instanceName, domainName, alternateHost,
                    toPort(alternatePort));
        }

        /**
         * Blanks around the number are allowed: " 8443 " gives 8443. null, "", "abc" or a number
         * beyond int range give -1. A signed text such as "-5" is kept as it is.
         */
        private static int toPort(String port) {
            if (port == null) {
                return -1;
            }
            try {
                return Integer.parseInt(port.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    /** The plain value class behind the factory. */
    static final class Impl implements DeviceConnectionInfo {
        private final InetAddress host;
        private final int port;
        private final String userName;
        private final String password;
        private final String nodeName;
        private final String instanceName;
        private final String domainName;
        private final InetAddress alternateHost;
        private final int alternatePort;

        Impl(InetAddress host, int port, String userName, String password, String nodeName, String instanceName,
                String domainName, InetAddress alternateHost, int alternatePort) {
            this.host = host;
            this.port = port;
            this.userName = userName;
            this.password = password;
            this.nodeName = nodeName;
            this.instanceName = instanceName;
            this.domainName = domainName;
            this.alternateHost = alternateHost;
            this.alternatePort = alternatePort;
        }

        public InetAddress getHostName() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public String getNodeName() {
            return nodeName;
        }

        public String getInstanceName() {
            return instanceName;
        }

        public String getDomainName() {
            return domainName;
        }

        public InetAddress getAlternateHostName() {
            return alternateHost;
        }

        public int getAlternatePort() {
            return alternatePort;
        }

        /**
         * The password never appears in the text; a missing host shows as "?", e.g. "?:-1".
         */
        public String toString() {
            return (host == null ? "?" : host.getHostName()) + ":" + port;
        }
    }
}
