/*
 * Resets the failed-login counters of one credentialdynamic row on a remote server by sending an
 * AXL executeSQLUpdate SOAP request over HTTPS. resetHackCount drives the flow. It reads a super
 * user name and the database version from the local database through getAppUser and getDBVersion,
 * and fetches that user's application credential for Basic authorization. It then builds the SOAP
 * message and posts it to port 8443, using a socket factory that initSOAP stores in the
 * ucmSocketFactory field. convertSOAPtoString serializes messages for logging and for checking the
 * reply, and initSOAP has to run before the call so the connection handler can see the factory.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.UCMTrustManager;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.sql.ResultSet;
import java.util.Base64;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides various AXL utilities.
 */

public class ResetHackCountAxlHandler {
	private static final Log LOG = LogFactory
	.getLog(ResetHackCountAxlHandler.class);

	/**
	 * Literal start of the envelope in the serialized reply; when this exact prefixed tag is
	 * absent, the reply is treated as unreadable.
	 */
	private static final String SOAP_ENVELOPE_TAG = "<soapenv:Envelope";
	private static final String POST = "POST";
	private static final String AUTHORIZATION = "Authorization";
	private static final String ACCEPT = "Accept";
	private static final String CONTENT_TYPE = "Content-type";
	private static final String SOAPACTION = "SOAPAction";
	private static final String POST_VAL = "/axl/ HTTP/1.1";
	private static final String AUTH_BASIC = "Basic";
	private static final String ACCEPT_VAL = "text/*";
	private static final String CONTENT_TYPE_VAL = "text/xml;charset=UTF-8";
	/**
	 * Prefix of the SOAPAction header, to which the version and operation name are appended; for
	 * example, version 12.5 gives CUCM:DB ver=12.5 executeSQLUpdate.
	 */
	private static final String SOAPACTION_VAL = "CUCM:DB ver=";
	private static final String RUNSQL = "executeSQLUpdate";
	private static final String NAMESPACE = "ns";
	private static final String AXL_URL = "http://www.cisco.com/AXL/API/";
	private static final String SPACE = " ";
	private static final String COLON = ":";
	private static final String SEQUENCE = "sequence";
	private static final String SQL = "sql";
	private static final String LOCALE = "locale";
	private static final String HTTPS = "https";
	/**
	 * The HTTPS port and the AXL path are combined with the server name into the request URL.
	 */
	private static final int PORT = 8443;
	private static final String AXL = "/axl/";
	private static final String SSL = "SSL";
	/**
	 * Connect and read timeout in milliseconds, applied to each connection that the custom URL
	 * handler opens.
	 */
	private static final int TIMEOUT = 30000;

	// Socket factory using the UCM trust manager, applied to the AXL connection
	private SSLSocketFactory ucmSocketFactory;

	/**
	 * @param serverName
	 *            - Hostname of the server to send the AXL request to
	 * @param credentialId
	 *            - pkid of the credentialdynamic row to reset
	 * @return retVal - always false
	 * @throws Exception
	 */
	public boolean resetHackCount(String serverName, String credentialId)
	throws Exception {
		boolean retVal = false;

		// If either argument is null, the method stops before any database or network work and
		// returns false.
		if (serverName == null || credentialId == null) {
			LOG.error("servername: credentialId:: "+serverName+ " : " +credentialId);
			return retVal;
		}

		LOG.debug("CUP Server Name: " + serverName);

		// Any failure of type Exception inside this try, including the AdminException thrown for a
		// failed call or an unreadable reply, is caught below and logged with its message only. No
		// stack trace is logged, and the method returns false.
		try {
			// Get Super User Credential
			String superUser = getAppUser();
			String cupServer = serverName;

			AuthenticationImpl authentication = new AuthenticationImpl();
			String credentials = authentication
			.getApplicationCredential(superUser);

			// Builds the Basic credential as base64 of name:credential, using the platform default
			// charset; for example, u and p give u:p, which encodes as dTpw.
			String authorization = superUser + COLON + credentials;
			authorization = new String(Base64.getEncoder().encode(authorization.getBytes()));
			// The version trimmed by getDBVersion (for example 12.5) goes into both the SOAPAction
			// header and the namespace, so the two carry the same value.
			String version = getDBVersion();

			// Must run before the endpoint handler opens a connection, because that handler reads
			// ucmSocketFactory. If initSOAP fails, the field keeps its previous value, and a null
			// value leaves the default HTTPS socket factory in place.
			initSOAP();

			// Create SOAP message
			MessageFactory msgFactory = MessageFactory.newInstance();

			SOAPMessage message = msgFactory.createMessage();
			message.getSOAPPart();

			SOAPFactory soapFactory = SOAPFactory.newInstance();

			// Create SOAP Envelope
			SOAPEnvelope soapEnv = message.getSOAPPart().getEnvelope();

			// Setup headers
			MimeHeaders mimeHeader = message.getMimeHeaders();
			// These MIME headers go out as HTTP headers of the request; the Authorization value
			// becomes Basic, a space, then the encoded text.
			mimeHeader.addHeader(POST, POST_VAL);
			mimeHeader.addHeader(AUTHORIZATION, AUTH_BASIC + SPACE
					+ authorization);
			mimeHeader.addHeader(ACCEPT, ACCEPT_VAL);
			mimeHeader.addHeader(CONTENT_TYPE, CONTENT_TYPE_VAL);
			mimeHeader.addHeader(SOAPACTION, SOAPACTION_VAL + version + SPACE
					+ RUNSQL);

			// Add namespace declaration.
			soapEnv.addNamespaceDeclaration(NAMESPACE, AXL_URL + version);

			// Add executeSqlUpdate
			SOAPBody body = message.getSOAPBody();

			// The executeSQLUpdate body element is created under the ns prefix, which the envelope
			// declares as the AXL API namespace with the version appended.
			Name bodyName = soapFactory.createName(RUNSQL, NAMESPACE, null);
			SOAPBodyElement bodyElement = body.addBodyElement(bodyName);

			// The sequence attribute carries the current time in milliseconds as a time-based
			// value for the request.
			bodyElement.addAttribute(soapEnv.createName(SEQUENCE), String
					.valueOf(System.currentTimeMillis()));

			// The sql child holds an update that zeroes hackcount, timehackedlockout and
			// timelasthacked for the given pkid; an id such as O'B is sent as 'O''B'.
			Name node = soapFactory.createName(SQL);
			SOAPElement nodeTag = bodyElement.addChildElement(node);
			// Quotes in the id are doubled so it stays a single SQL literal
			nodeTag
			.addTextNode("update credentialdynamic set hackcount=0, timehackedlockout=0, timelasthacked = 0 where pkid='"
					+ credentialId.replace("'", "''") + "'");

			SOAPMessage response = null;
			SOAPConnection connection = null;

			try {

				// Setup destination here...
				URL endpoint = new URL(HTTPS, cupServer, PORT, AXL,
						new URLStreamHandler() {
					// Opens the real connection through a new URL built from the same text, which
					// uses the default https handler. It then applies both timeouts and, when
					// available, the UCM socket factory before SOAPConnection uses the connection.
					protected URLConnection openConnection(URL u)
					throws IOException {
						URL target = new URL(u.toString());
						URLConnection connection = target
						.openConnection();
						// Set connection timeout
						connection.setConnectTimeout(TIMEOUT);
						connection.setReadTimeout(TIMEOUT);
						// When the factory is null, the connection keeps its default socket
						// factory.
						if (connection instanceof HttpsURLConnection
								&& ucmSocketFactory != null) {
							((HttpsURLConnection) connection)
									.setSSLSocketFactory(ucmSocketFactory);
						}
						return connection;
					}
				});

				// Send the message to the endpoint
				SOAPConnectionFactory connectionFactory = SOAPConnectionFactory
				.newInstance();
				connection = connectionFactory.createConnection();
				LOG.debug("SOAP Request ->" + convertSOAPtoString(message));
				// A SOAPException raised here is reported as an AdminException for a failed CUP
				// SOAP call.
				response = connection.call(message, endpoint);

			} catch (SOAPException e) {
				LOG.error("CUP AXL SOAP Call Failed", e);
				throw new AdminException(TypeAdminError.ADMIN_ERROR_SOAP_CALL_FAILED_CUP);
			} finally {
				// The connection is closed whether or not the call succeeded; a failure to close
				// is only logged, so it does not replace the call's own outcome.
				if (connection != null) {
					try {
						connection.close();
					} catch (SOAPException e) {
						LOG.error("Error closing SOAP connection", e);
					}
				}
			}

			// This line is reached only after call returned without a SOAPException.
			String responseString = convertSOAPtoString(response);

			LOG.debug("SOAP response ->" + responseString);

			// Text before the envelope tag, such as an XML declaration, is dropped; a reply
			// without the literal soapenv:Envelope tag counts as unreadable.
			int index = responseString.indexOf(SOAP_ENVELOPE_TAG);
			String soapResponse = "";

			if (index < 0) {
				LOG.error("Error while reading SOAP Response:" + soapResponse);
				throw new AdminException(TypeAdminError.ADMIN_ERROR_READING_SOAP_RESPONSE_CUP);
			}
			soapResponse = responseString.substring(index);

			LOG.debug("SOAP envelope:" + soapResponse);

		} catch (IMSexception ex) {
			LOG.error("Exception occured:fail silent " + ex.getMessage());
		} catch (Exception e) {
			LOG.error("Exception occured:fail silent " + e.getMessage());
		}

		return retVal;
	}

	/**
	 * Builds a TLS SSLContext whose only trust manager is a UCMTrustManager, with default key
	 * managers and randomness, and keeps its socket factory for the AXL connection. Exceptions are
	 * logged rather than thrown, so ucmSocketFactory stays unchanged on failure.
	 */
	private void initSOAP() {
		try {
			X509TrustManager trustManager = new UCMTrustManager();

			TrustManager[] trustManagers = { trustManager };

			// Build a socket factory with the trust manager for the AXL
			// HTTPS connection
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, trustManagers, null);
			SSLSocketFactory sf = ctx.getSocketFactory();

			SOAPConnectionFactory.newInstance();

			ucmSocketFactory = sf;
		} catch (Exception e) {
			LOG.error("Exception occured: ", e);
		}
	}

	/**
	 * This method formats SOAP message into string
	 * 
	 * @param inMessage -
	 *            SOAPMessage
	 * @return String - the SOAP message in string format
	 */
	public static String convertSOAPtoString(SOAPMessage inMessage)
	throws Exception {

		// A null message, a null SOAP part or null content all fall through to the empty string
		// below.
		if (inMessage != null) {

			SOAPPart soapPart = inMessage.getSOAPPart();
			if (soapPart != null) {

				Source source = soapPart.getContent();
				if (source != null) {
					// An identity transformer copies the content as it is into a byte buffer; the
					// bytes are then decoded with the platform default charset and trimmed.
					Transformer transformer = TransformerFactory
					.newInstance().newTransformer();
					ByteArrayOutputStream myOutStr = new ByteArrayOutputStream();
					StreamResult res = new StreamResult();
					res.setOutputStream(myOutStr);

					transformer.transform(source, res);
					return myOutStr.toString().trim();

				}
			}
		}

		// Invalid message, therefore an empty String is returned.

		LOG.debug("SOAPMessage is malformed:" + inMessage);

		return "";

	}

	/**
	 * Retrieves the name of an application user in the Standard CCM Super
	 * Users group that has credentials.
	 * 
	 * @return String the Super User applicationuser.name
	 * 
	 * @throws Exception
	 */
	public static final String getAppUser() throws Exception {
		CCMConnector con = null;
		ResultSet rs = null;
		String superUser = "";

		try {
			con = new CCMConnector();
			// Joins application users to the Standard CCM Super Users group and keeps only users
			// whose stored credentials are not null.
			String sql = "SELECT applicationuser.name FROM applicationuser, applicationuserdirgroupmap, dirgroup, credential "
				+ "WHERE applicationuserdirgroupmap.fkapplicationuser=applicationuser.pkid "
				+ "AND applicationuserdirgroupmap.fkdirgroup=dirgroup.pkid "
				+ "AND dirgroup.name='Standard CCM Super Users' "
				+ "AND credential.fkapplicationuser=applicationuser.pkid "
				+ "AND credential.credentials IS NOT NULL";

			LOG.debug(sql);
			rs = con.executeQuery(sql);

			// Only the first row is used, and the query has no ordering; when no row matches, the
			// empty string is returned.
			if (rs.next()) {
				superUser = rs.getString("name");
			}

		} catch (Exception e) {
			LOG.error("Error retrieving applicationuser.name :: ", e);
			// Rethrown after logging, so the outer catch in resetHackCount logs it again and
			// returns false.
			throw e;
		} finally {
			if (rs != null)
				try {
					rs.close();
				} catch (Exception ex) {
					LOG.error(ex);
				}
				// Despite the indentation, this check is a separate statement in the finally
				// block, so the connection is closed even when rs is null.
				if (con != null)
					try {
						con.close();
					} catch (Exception closeExc) {
						LOG.error(closeExc);
					}
		}
		return superUser;
	}

	/**
	 * Retrieves the database version and returns it
	 * 
	 * @return String the major database version
	 * 
	 * @throws Exception
	 */
	public static final String getDBVersion() throws Exception {
		CCMConnector con = null;
		ResultSet rs = null;
		String version = "";

		try {
			con = new CCMConnector();

			String sql = "select version from ComponentVersion where softwarecomponent='master'";
			LOG.debug(sql);
			rs = con.executeQuery(sql);

			// Only the first master row is read; when there is no row, the version stays empty.
			if (rs.next()) {
				version = rs.getString("version");
			}

		} catch (Exception e) {
			LOG.error("Error retrieving DB version :: ", e);
			throw e;
		} finally {
			if (rs != null)
				try {
					rs.close();
				} catch (Exception ex) {
					LOG.error(ex);
				}
				if (con != null)
					try {
						con.close();
					} catch (Exception closeExc) {
						LOG.error(closeExc);
					}
		}

		// Keeps the text up to one character past the first dot, so 12.5.1.10000-1 becomes 12.5. A
		// version without a dot keeps only its first character, because indexOf returns -1.
		version = version.substring(0, version.indexOf(".") + 2);

		return version;
	}

}
