/*
 * Pushes an end user's new PIN to each appserver whose appserverinfo content has pinSyncEnabled
 * set to true, using HTTPS REST calls on port 8443, and tests connectivity to one such server.
 * syncUnityAppServerPin reads the matching server addresses, finds the application user mapped to
 * each address, and fetches that user's credential. It then calls updateUnityUserPin, which finds
 * the user's ObjectId with a GET and then PUTs the escaped PIN. getMessageFromXml and
 * convertStringToDocument pull single values out of the XML responses. testConnection reuses the
 * same credential lookup and GET pattern against the version resource.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.forms.ApplicationServerForm;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class UpdateUnityUsersPinUtil {

	private static final Log LOG = LogFactory
			.getLog(UpdateUnityUsersPinUtil.class);

	/**
	 * Counts appserver rows with tkappserver=2 joined to appserverinfo rows with
	 * tkappservercontent=4 whose content contains the pinSyncEnabled true marker. This is the same
	 * filter syncUnityAppServerPin uses. It returns 0 if the query fails before a row is read.
	 */
	public static int unityAppServerCount() {
		LOG.debug("In unityAppServerCount to count the number of unity servers");
		CCMConnector con = null;
		Statement stmt = null;
		ResultSet rs = null;
		int count = 0;
		try {

			con = new CCMConnector();
			con.beginTransaction();
			stmt = con.createStatement();
			String unityServerCountQuery = "SELECT count(*) AS rowcount FROM appserver t1 , appserverinfo t2 WHERE t1.tkappserver=2 AND t1.pkid=t2.fkappserver AND t2.tkappservercontent=4 AND t2.content LIKE '%<pinSyncEnabled>true</pinSyncEnabled>%'";

			rs = stmt.executeQuery(unityServerCountQuery);
			// count(*) yields a single row, so the loop leaves that one value in count.
			while (rs.next()) {
				count = rs.getInt("rowcount");
			}
			LOG.debug("Number of unity servers are:- " + count);
			// The finally block still runs before this value reaches the caller.
			return count;
		} catch (Exception e) {
			LOG.error("Exception ", e);
		} finally {
			try {
				if (con != null)
					con.close();
				if (rs != null)
					rs.close();
			} catch (Exception e) {
				LOG.error("Exception ", e);
			}
		}
		return count;
	}

	/**
	 * Returns "SUCCESS" only when every matching server accepted the PIN. Otherwise it returns the
	 * failure text followed by the message from the last server that failed.
	 */
	public static String syncUnityAppServerPin(String endUserId, String newPin) {
		LOG.debug("In syncUnityAppServerPin method, to get username");
		CCMConnector con = null;
		Statement stmt = null;
		ResultSet rs = null;
		// Keyed by pkid, so each server appears once; the loop below uses only the values, which
		// are the IP addresses.
		HashMap<String, String> unityServersMap = new HashMap();
		String unityServerQuery;
		String retVal = null;
		String serverIpAddr;
		String serverPkid;
		String successMessage = "SUCCESS";
		String failureMessage = "Pin update failed to update on Unity Connection Server.";
		String unityServerUsernameQuery;
		boolean success = false;
		try {

			con = new CCMConnector();
			con.beginTransaction();
			stmt = con.createStatement();
			String username = null;
			String password = null;
			unityServerQuery = "SELECT  t1.pkid,t1.name,t1.ipaddr FROM appserver t1 , appserverinfo t2 WHERE t1.tkappserver=2 AND t1.pkid=t2.fkappserver AND t2.tkappservercontent=4 AND t2.content LIKE '%<pinSyncEnabled>true</pinSyncEnabled>%'";

			rs = stmt.executeQuery(unityServerQuery);
			while (rs.next()) {
				serverPkid = rs.getString("pkid");
				serverIpAddr = rs.getString("ipaddr");
				unityServersMap.put(serverPkid, serverIpAddr);
			}
			LOG.debug("List of servers retrieved");
			for (String keys : unityServersMap.values()) {
				unityServerUsernameQuery = "SELECT applicationuser.name FROM applicationuser,appserverapplicationusermap,appserver where applicationuser.pkid = appserverapplicationusermap.fkapplicationuser AND appserverapplicationusermap.fkappserver = appserver.pkid AND appserver.ipaddr = '"
						+ keys.replace("'", "''") + "'";
				LOG.debug("unityServerUsernameQuery:- "
						+ unityServerUsernameQuery);
				stmt = con.createStatement();
				rs = stmt.executeQuery(unityServerUsernameQuery);
				// When several application users map to the address, the last row's name and
				// credential are used.
				while (rs.next()) {
					username = rs.getString("name");
					password = getCredential(username);
				}
				LOG.debug("Calling updateUnityUserPin method to update pin in unity database");
				String serverRetVal = updateUnityUserPin(endUserId, newPin, keys, username,
						password);
				// success becomes true only when this server succeeded and no earlier server set
				// retVal, so a recorded failure is never cleared. For example, if server A fails
				// and server B succeeds, then after B, success = (retVal == null) = false.
				if (serverRetVal == null) {
					success = retVal == null;
				} else {
					success = false;
					retVal = serverRetVal;
				}
			}
		} catch (Exception e) {

			LOG.error("Exception ", e);
		} finally {
			try {
				if (con != null)
					con.close();
				if (rs != null)
					rs.close();
			} catch (Exception e) {
				LOG.error("Exception ", e);
			}
			// If no servers match, or an exception occurs before any server is handled, success
			// stays false and the result is the failure text followed by " null".
			if (success)
				retVal = successMessage;
			else
				retVal = failureMessage + " " + retVal;
		}
		return retVal;
	}

	/**
	 * Returns null when the IMS lookup throws IMSexception; the exception is logged only at debug
	 * level.
	 */
	public static String getCredential(String userId) {
		AuthenticationImpl auth = new AuthenticationImpl();
		String strCredential = null;
		try {
			LOG.debug("Fetching credentials for user:- " + userId);
			strCredential = auth.getApplicationCredential(userId);
		} catch (IMSexception ims) {
			LOG.debug("IMS exception occured while getting the credential", ims);
		}
		return strCredential;
	}

	/**
	 * Returns null when the PIN was accepted. It returns "User Not Found" when the alias query
	 * gives no ObjectId, and the server's error message or a response-code text when the PUT is
	 * rejected. Connect and socket timeouts give fixed texts, and any other exception gives "".
	 */
	public static String updateUnityUserPin(String endUserId, String newPin,
			String unityServerIpAddr, String username, String password) {

		LOG.debug("Started the unity connection to " + unityServerIpAddr);
		HttpsURLConnection https = null;
		String retVal = null;
		HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);

		try {

			// The query is the percent-encoded form of (alias is <id>). URLEncoder turns spaces
			// into '+', which is then replaced with %20, so "jo smith" becomes jo%20smith.
			URL Url = new URL("https://"+ unityServerIpAddr + ":8443/vmrest/users?query=%28alias%20is%20"
					+ URLEncoder.encode(endUserId, "UTF-8").replace("+", "%20") + "%29");

			/******************************************************************
			 * GET Request starts here * Uses HttpsConnectionHandler.java for
			 * setting HTTPS connection to Unity connection
			 ******************************************************************/
			LOG.debug("Initializing the https connection for GET");
			https = httpsConn.getHttpsURLConnection(Url, username, password);
			https.setRequestMethod("GET");
			// Timeouts are in milliseconds: 5 s to connect and 10 s per read. When either expires,
			// a SocketTimeoutException is thrown and caught below.
			https.setConnectTimeout(5000);
			https.setReadTimeout(10000);

			// HttpsURLConnection returns response code 200 for GET Success.
			if (https.getResponseCode() != 200) {
				// The IOException lands in the generic catch, so a non-200 GET makes the method
				// return "".
				https.disconnect();
				throw new IOException("HttpsURLConnection response code: "
						+ https.getResponseCode() + " : "
						+ https.getResponseMessage());
			}

			LOG.debug("GET Connection established to unity connection "
					+ unityServerIpAddr);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					https.getInputStream()));

			StringBuilder sResponse = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sResponse.append(line);
			}

			https.disconnect();

			LOG.debug("GET Response: " + sResponse);

			// Extract the user's ObjectId from the response XML
			String strObjectId = null;
			// If the response lists several User nodes, the ObjectId of the last one is used.
			strObjectId = getMessageFromXml(sResponse.toString(), "User",
					"ObjectId");
			LOG.debug("Object ID fetched from response: " + strObjectId);

			/******************************************************************
			 * PUT Request starts here * Uses HttpsConnectionHandler.java for
			 * setting HTTPS connection to Unity connection
			 ******************************************************************/

			if (strObjectId != null) {

				Url = new URL("https://" + unityServerIpAddr
						+ ":8443/vmrest/users/" + strObjectId
						+ "/credential/pin?zeroHop=true");

				// The PIN is escaped so that characters such as < or & cannot break the request
				// XML; "1<2" is sent as 1&lt;2.
				String sRequestXml = "<Credential><Credentials>" + escapeXml(newPin)
						+ "</Credentials></Credential>";

				LOG.debug("Initializing the https connection for PUT");
				https = httpsConn.getHttpsURLConnection(Url, username, password);

				https.setRequestMethod("PUT");
				https.setConnectTimeout(5000);
				https.setReadTimeout(10000);
				https.setRequestProperty("Accept", "application/xml");
				https.setRequestProperty("Content-Type", "application/xml");
				// Must be set before getOutputStream, which opens the body of the PUT.
				https.setDoOutput(true);
				DataOutputStream dso = new DataOutputStream(
						https.getOutputStream());

				dso.writeBytes(sRequestXml);
				dso.flush();
				dso.close();

				LOG.debug("PUT Connection established to unity connection "
						+ unityServerIpAddr);

				// HttpsURLConnection returns response code 204 for PUT Success.
				if (https.getResponseCode() != 204) {
					// A rejected PUT's body comes from the error stream. Its errors/message text
					// is returned, with the response code as the fallback when that element is
					// absent.
					reader = new BufferedReader(new InputStreamReader(
							https.getErrorStream()));

					sResponse = new StringBuilder();

					while ((line = reader.readLine()) != null) {
						sResponse.append(line);
					}
					retVal = getMessageFromXml(sResponse.toString(), "errors",
							"message");
					if (retVal == null) {
						retVal = "HttpsURLConnection response code: "
								+ https.getResponseCode();
					}
					LOG.debug("PUT Response: "
							+ getMessageFromXml(sResponse.toString(), "errors",
									"message"));
				}
				https.disconnect();
			} else {
				retVal = "User Not Found";
			}
		} catch (ConnectException connEx) {
			LOG.debug("Connection timeout Exception:" + connEx);
			retVal = "Connection Timeout Exception";
		} catch (SocketTimeoutException socEx) {
			LOG.debug("Socket Timeout Exception:" + socEx);
			retVal = "Socket Timeout Exception";
		} catch (Exception e) {
			LOG.debug("Exception: " + e.toString(), e);
			retVal = "";
		}
		return retVal;
	}

	/**
	 * Replaces the five XML special characters with entity references; a null value is returned as
	 * null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null when parsing fails, after logging the failure.
	 */
	private static Document convertStringToDocument(String xmlStr) {
		// This method is for converting xml string to document object
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document doc = null;
		try {
			// Reject DOCTYPE declarations to prevent external entity resolution
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder;
			builder = factory.newDocumentBuilder();
			doc = builder.parse(new InputSource(new StringReader(xmlStr)));
		} catch (Exception e) {
			LOG.error("Exception ", e);
		}
		return doc;
	}

	/**
	 * Returns null for an empty response or one that fails to parse. Every sRootNode element under
	 * the document element is visited, and the text of its first sElement descendant is kept, so
	 * the last node wins. A node lacking sElement throws NullPointerException, which reaches the
	 * caller's catch block.
	 */
	private static String getMessageFromXml(String sOutput, String sRootNode,
			String sElement) {
		Document doc = null;
		String strObjectId = null;

		// sOutput must not be null, because isEmpty is called on it directly.
		if (!sOutput.isEmpty()) {
			// String to document
			doc = convertStringToDocument(sOutput.toString());

			Element eleRoot = null;
			NodeList nlUser = null;
			// Parse the document and retrieve the root node elements
			if (doc != null) {
				eleRoot = doc.getDocumentElement();
				nlUser = eleRoot.getElementsByTagName(sRootNode);
			}
			// Keep the text of the requested element from the last matching node
			if ((nlUser != null) && (nlUser.getLength() > 0)) {
				for (int i = 0; i < nlUser.getLength(); i++) {
					Element eleUser = (Element) nlUser.item(i);
					Element eleObjectId = (Element) eleUser
							.getElementsByTagName(sElement).item(0);
					strObjectId = eleObjectId.getTextContent();

				}
			}

		}
		return strObjectId;
	}

	/**
	 * Checks whether the form's server address and selected application users can reach the
	 * version resource. It returns null on a 200 response and otherwise the caught exception's
	 * message; for a non-200 status, that message is the response-code text.
	 */
	public static String testConnection(ApplicationServerForm form) {

		LOG.debug("Inside testConnection");

		HttpsURLConnection https = null;
		String retVal = null;
		HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
		 String username = null;
                 String password = null;
                 CCMConnector con = null;
                 PreparedStatement pstmt = null;
                 ResultSet rs = null;

		try {

		con = new CCMConnector();
                con.beginTransaction();
		String appUserValue = form.getSelectedappuserlistval();
                LOG.debug("Selected AppUserValue :"+appUserValue);
                // The form value is a semicolon-separated list of pkids. Doubling quotes and
                // turning each ';' into "','" makes "a;b" into IN ('a','b').
                String appUserPkids=appUserValue.replace("'", "''").replaceAll(";", "','");
		LOG.debug("Selected AppUserValue without semicolumn :"+appUserPkids);
                String sqlStr="SELECT name FROM applicationuser WHERE applicationuser.pkid IN ('"+appUserPkids+"') ";
                LOG.debug("SQLQuery>>>>"+sqlStr);
                rs = con.executeQuery(sqlStr);
                // With several selected users, the credentials from the last row returned are
                // used.
                while(rs.next()) {
                      username = rs.getString("name");
                      password = getCredential(username);
                 }
			// Started the unity connection to servername
			URL Url = new URL("https://" + form.getIpaddr()
					+ ":8443/vmrest/version");

			LOG.debug("URL>>>>>>>>" + Url);
			/******************************************************************
			 * GET Request starts here * Uses HttpsConnectionHandler.java for
			 * setting HTTPS connection to Unity connection
			 ******************************************************************/
			LOG.debug("Initializing the https connection for GET>>>>>>>>>>>");
			https = httpsConn.getHttpsURLConnection(Url, username, password);
			https.setRequestMethod("GET");
			https.setConnectTimeout(5000);
			https.setReadTimeout(10000);

			// HttpsURLConnection returns response code 200 for GET Success.
			if (https.getResponseCode() != 200) {
				https.disconnect();
				throw new IOException("HttpsURLConnection response code: "
						+ https.getResponseCode() + " : "
						+ https.getResponseMessage());
			}

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					https.getInputStream()));

			StringBuilder sResponse = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
					sResponse.append(line);
			}
			// The body is read only to log it; success is judged by the status code alone.
			https.disconnect();
			LOG.debug("GET Response: >>>>>>>>>>" + sResponse);

		} catch (ConnectException connEx) {
			LOG.debug("Connection timeout Exception:" + connEx);
			retVal = connEx.getMessage();
		} catch (SocketTimeoutException socEx) {
			LOG.debug("Socket Timeout Exception:" + socEx);
			retVal = socEx.getMessage();
		} catch (SSLException sslEx) {
			LOG.debug("SSL Exception:" + sslEx);
			retVal = sslEx.getMessage();
		} catch (NoRouteToHostException noRouteEx) {
			LOG.debug("No Route to host exception:" + noRouteEx);
			retVal = noRouteEx.getMessage();
		} catch (Exception e) {
			LOG.debug("Exception: " + e.toString(), e);
			retVal = e.getMessage();
		}	finally {
			// The database connection is closed whether or not the HTTPS request succeeded.
			if (con != null)
				con.close();
		}
		return retVal;
	}
}
