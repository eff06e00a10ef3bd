/*
 * Holds one LDAP host's name, SSL flag, port and protocol number behind unchecked getters and
 * setters, and prints them as text in toString.
 */
package com.cisco.ccm.admin.beans;

/**
*  Bean class to hold one LDAP host value and its properties.
 */
public class LdapHost {
    private String hostname = null;

    private boolean useSsl = false;

    private long protocol = 0;

    /**
     * Defaults to 389, the standard plain LDAP port; setUseSsl leaves it unchanged, so callers
     * switching to SSL must set the port themselves.
     */
    private long port = 389;

    /**
     * Gives one hostname line, then tab-indented useSSL, port and protocol lines; a null hostname
     * prints as the text null.
     */
    public String toString() {
        String s = "hostname = " + hostname;
        s += "\n\tuseSSL = " + useSsl;
        s += "\n\tport = " + port;
        s += "\n\tprotocol = " + protocol;
        return s;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String host) {
        hostname = host;
    }

    public boolean isUseSsl() {
        return useSsl;
    }

    public void setUseSsl(boolean bUseSsl) {
        useSsl = bUseSsl;
    }

    public long getPort() {
        return port;
    }

    public void setPort(long portNum) {
        port = portNum;
    }

    public long getProtocol() {
        return protocol;
    }

    public void setProtocol(long proto) {
        protocol = proto;
    }
}
