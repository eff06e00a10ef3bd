package com.cisco.ccm.common.beans;

/**
 * Holder for one LDAP server's connection settings. The defaults are no host, SSL off, protocol 0
 * and port 389.
 */
public class LdapHost {

	private String hostname = null;
	private boolean useSsl = false;
	private long protocol = 0;
	/**
	 * 389 is the plain LDAP port. setUseSsl does not change it, so an SSL host needs its port set
	 * separately.
	 */
	private long port = 389;

	public LdapHost() {
		// default constructor
	}

	/**
	 * Tab-indented, one setting per line, for log output.
	 */
	public String toString() {
		String s = "hostname = " + hostname;
		s = s + "\n\tuseSSL = " + useSsl;
		s = s + "\n\tport = " + port;
		s = s + "\n\tprotocol = " + protocol;

		return s;
	}

	/**
	 * @return Returns the hostname.
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * @param host
	 *            The hostname to set.
	 */
	public void setHostname(String host) {
		this.hostname = host;
	}

	/**
	 * @return Returns the useSsl.
	 */
	public boolean isUseSsl() {
		return useSsl;
	}

	/**
	 * @param bUseSsl
	 *            The useSsl to set.
	 */
	public void setUseSsl(boolean bUseSsl) {
		this.useSsl = bUseSsl;
	}

	/**
	 * @return Returns the port.
	 */
	public long getPort() {
		return port;
	}

	/**
	 * @param portNum
	 *            The port to set.
	 */
	public void setPort(long portNum) {
		this.port = portNum;
	}

	/**
	 * @return Returns the protocol.
	 */
	public long getProtocol() {
		return protocol;
	}

	/**
	 * @param proto
	 *            The protocol to set.
	 */
	public void setProtocol(long proto) {
		this.protocol = proto;
	}

}
