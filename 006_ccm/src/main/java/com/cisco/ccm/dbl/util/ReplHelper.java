/*
 * Prints one tab-separated line per cluster node found in the processnode table of the publisher
 * database: the short host name, a lower-case identifier built from it plus "_ccm", and the node
 * id. Connection settings come from the "dbl" Preferences, and a ProcessNodeId check must pass
 * before the query runs. Dotted-IPv4 node names are resolved to host names first, and "--host
 * <name>" limits output to that one host. run turns every outcome into an RC_* code, and main
 * passes that code to System.exit.
 */
package com.cisco.ccm.dbl.util;

import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class ReplHelper{
	/**
	 * run reads the length of this array, so it must not be null; only the first two entries are
	 * examined.
	 */
	private String [] _args = null;
	public static final int RC_NO_ERROR = 0;
	public static final int RC_NO_PUBLISHER = 1;
	public static final int RC_PREFERNCES_ERROR = 2;
	public static final int RC_SQL_ERROR = 3;
	public static final int RC_NO_PROCESSNODE_ERROR = 4;
	public static final int RC_UNKNOWN_HOST = 5;
	
	public ReplHelper(String [] args) {
		_args = args;
	}
	
	/**
	 * Only the first character gets an "i" prefix when it is a digit, and every other
	 * non-alphanumeric character becomes '_'; for example "10ab-C" becomes "i10ab_C" and then
	 * "i10ab_c".
	 */
	public String normalHost(String host) {
		if (host == null) return host;
		StringBuffer b = new StringBuffer();
		for (int i=0; i<host.length(); ++i) {
			char c = host.charAt(i);
			if (i == 0) {
				if (Character.isDigit(c)) {
					b.append("i");
					b.append(c);
					continue;
				}
			}
			
			if (Character.isLetterOrDigit(c)) {
				b.append(c);
			}
			else {
				b.append('_');
			}
		}
		
		return b.toString().toLowerCase();
	}
	
	public int run() {
		
		int rc = RC_NO_ERROR;
		Preferences prefs = null;
		Connector conn = null;
		
		try {
			prefs = new Preferences(Preferences.CM, "dbl");

			prefs.get("publisher", null);
			String jdbcdriver = prefs.get("jdbcdriver", "JDBCDRIVER_NOT_FOUND");
			// A missing "jdbcurl" falls back to "jdbcurl2"; an empty value counts as missing too.
			String jdbcurl = prefs.get("jdbcurl", prefs.get("jdbcurl2",null));
			
			if (null == jdbcurl || jdbcurl.length() == 0) {
				System.err.println("No publisher connection info");
				rc = RC_NO_PUBLISHER;
			}
			else {
				ProcessNodeId pnid = new ProcessNodeId(jdbcdriver, jdbcurl);
				
				if (!pnid.isOk()) {
					System.err.println("No processnode record");
					rc = RC_NO_PROCESSNODE_ERROR;	
				}
				else {
					
					String inputHost = null;
					boolean isInputHost = false;
					
					// The filter needs both the flag and a non-empty value; a lone "--host" is
					// ignored.
					if (_args.length >= 2) {
						if (_args[0].equals("--host")) {
							inputHost = _args[1];
							if (inputHost != null && inputHost.length() > 0) {
								isInputHost = true;
							}
						}
					}

					// "--test" stops after the ProcessNodeId check, so no query is made, and
					// finally still closes prefs.
					if (_args.length > 0) {
						if (_args[0].equals("--test")) {
							System.out.println("OK ProcessNodeId Installed");
							return rc;
						}
					}
					
					String sql = "select name, nodeid from processnode where nodeid > 1";
					
					conn = new Connector(jdbcdriver, jdbcurl);
					ResultSet rs = conn.executeQuery(sql);
					
					StringBuffer b = new StringBuffer();
						
					Vector v = new Vector();
					while (rs.next()) {
						b.setLength(0);
						
						String addr = rs.getString("name");
						// Only names shaped like a.b.c.d are looked up. If reverse lookup still
						// yields digits, all output is aborted, unless a host filter is active.
						if (addr.matches("^\\d+\\.\\d+\\.\\d+\\.\\d+$")) {
							InetAddress address = InetAddress.getByName(addr);
							addr = address.getCanonicalHostName();
							if (addr.matches("^\\d+\\.\\d+\\.\\d+\\.\\d+$") && !isInputHost) {
								throw new UnknownHostException("Cannot resolve [" + addr + "]");
							}
						}
						
						String host = stripHost(addr);
						
						if (isInputHost) {
							// The stripped name is compared case-insensitively, so "CM1" matches
							// "cm1.site.local".
							if (host == null) continue;
							if (!host.equalsIgnoreCase(inputHost)) continue;
						}
						
						b.append(host);
						b.append("\t");
						b.append(normalHost(host));
						b.append("_ccm");
						b.append("\t");
						b.append(rs.getString("nodeid"));

						v.add(b.toString());
					}
					
					// A filter that matched no row ends with RC_UNKNOWN_HOST instead of printing
					// nothing.
					if (isInputHost && v.isEmpty()) {
						throw new UnknownHostException("Host ["+ inputHost + "] not found");
					}
					
					rs.close();
					
					// Lines are printed only after the whole result set is read, so a failure
					// partway prints no partial list.
					Iterator it = v.iterator();
					while (it.hasNext()) {
						String s = (String)it.next();
						System.out.println(s);
					}
				}
			}
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
			rc = RC_UNKNOWN_HOST;
		}
		catch (PreferencesException e) {
			e.printStackTrace();
			rc = RC_PREFERNCES_ERROR;
		}
		catch (SQLException e) {
			e.printStackTrace();
			rc = RC_SQL_ERROR;
		}
		finally {
			// Close errors are swallowed, so the rc already chosen is what gets returned.
			if (null != prefs) {
				try { prefs.close(); } catch (Exception e2) {}
				prefs = null;
			}
			
			if (null != conn) {
				try { conn.close(); } catch (Exception e2) {}
			}
		}
		
		return rc;
	}
	
	/**
	 * Keeps the text before the first dot; a name that starts with a dot or has none is returned
	 * unchanged.
	 */
	public String stripHost(String host) {
		if (host == null) return host;
		int i = host.indexOf('.');
		if (i > 0) {
			return host.substring(0, i);
		}
		return host;
	}
	
	public static void main(String[] args) {
		ReplHelper app = new ReplHelper(args);
		System.exit(app.run());
	}
}
