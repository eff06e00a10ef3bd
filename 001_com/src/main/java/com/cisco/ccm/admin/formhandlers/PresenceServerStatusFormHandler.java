/*
 * Fills a status form for one named server by asking that server's /axl/ SOAP service for its
 * cluster node and critical service details over HTTPS. select drives the flow: it reads the
 * server name from the request and gets an application user and the database version through
 * getAppUser and getDBVersion. It then builds a request with Basic authorization, sends it, and
 * reads single fields from the reply with XPath and a list of service beans with setServiceList.
 * initSOAP must run before the call, because the connection handler reads the socket factory it
 * stores in an instance field. Failures on the way set the form's AXL error flag and surface as
 * AdminException.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.ServiceInfoBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PresenceServerStatusForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.UCMTrustManager;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.HttpServletRequest;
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
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import java.util.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The only instance state declared here is ucmSocketFactory, which each select call replaces
 * through initSOAP before it opens a connection.
 */
public class PresenceServerStatusFormHandler extends BaseFormHandler {

	// Log instance for PresenceServerStatusFormHandler
	private static final Log LOG = LogFactory
			.getLog(PresenceServerStatusFormHandler.class);

	// Constants for process node table
	public static final String PROCESS_NODE_TABLE = "processnode";

	// Xml tag
	private static final String SOAP_ENVELOPE_TAG = "<soapenv:Envelope";
	/**
	 * Matched by a plain substring test on the reply text, so it is found only when the reply uses
	 * the soapenv prefix; the detail text is then read with the faultstring XPath.
	 */
	private static final String SOAP_FAULT_TAG = "soapenv:Fault";
	// Strings for SOAP request
	private static final String POST = "POST"; // Post Field
	/**
	 * These names and values are added as MIME headers of the outgoing SOAP message, which the
	 * SOAP connection sends as HTTP request headers.
	 */
	private static final String AUTHORIZATION = "Authorization"; // Authorization
																	// Field
	private static final String ACCEPT = "Accept"; // Accept Field
	private static final String CONTENT_TYPE = "Content-type"; // Content-type
																// Field
	private static final String SOAPACTION = "SOAPAction"; // SOAPAction Field

	private static final String POST_VAL = "/axl/ HTTP/1.1"; // POST variable
	private static final String AUTH_BASIC = "Basic"; // AUTHORIZATION variable
	private static final String ACCEPT_VAL = "text/*"; // ACCEPT variable
	private static final String CONTENT_TYPE_VAL = "text/xml;charset=UTF-8"; // CONTENT-TYPE
																				// Variable
	private static final String SOAPACTION_VAL = "CUCM:DB ver="; // SOAPACTION
																	// Variable
	// getPresenceServer soap method call
	private static final String GETPRESENCESERVER = "getClusterNodesAndCriticalServices";
	/**
	 * The envelope binds this prefix to AXL_URL with the version appended, and the body element
	 * uses the same prefix and URL, so both places must stay in step when either changes.
	 */
	private static final String NAMESPACE = "ns";
	private static final String AXL_URL = "http://www.cisco.com/AXL/API/";
	private static final String SPACE = " ";
	private static final String COLON = ":";
	private static final String SEQUENCE = "sequence";
	private static final String NODENAME = "nodeName";
	private static final String LOCALE = "locale";
	private static final String HTTPS = "https";
	/**
	 * HTTPS, PORT and AXL form the endpoint URL, with the requested server name as the host.
	 */
	private static final int PORT = 8443;
	private static final String AXL = "/axl/";
	private static final String SSL = "SSL";
	/**
	 * Used as both the connect timeout and the read timeout, so an unresponsive server can hold a
	 * request for up to 30 seconds in each phase.
	 */
	private static final int TIMEOUT = 30000;// For 30 sec timeout
	/**
	 * Each expression starts with //, so it matches a return child anywhere in the envelope;
	 * string evaluation uses the first match in document order.
	 */
	private static final String XPATH_EXP_NAME = "//return/name"; // Xpath Name
	private static final String XPATH_EXP_DESCRIPTION = "//return/description"; // Xpath
																				// description
	private static final String XPATH_EXP_ASSIGNED_SUBCLUSTER = "//return/assignedSubcluster"; // Xpath
																								// assigned
																								// subcluster
	private static final String XPATH_EXP_IS_PUBLISHER = "//return/isPublisher"; // Xpath
																					// is
																					// publisher
	private static final String XPATH_EXP_IS_INSTALLED = "//return/isInstalled"; // Xpath
																					// is
																					// installed
	private static final String XPATH_EXP_IS_REACHABLE = "//return/isReachable"; // Xpath
																					// is
																					// reachable
	private static final String XPATH_EXP_VERSION = "//return/version"; // Xpath
																		// Version
	private static final String XPATH_EXP_ASSIGNED_USER_COUNT = "//return/assignedUserCount"; // Xpath
																								// Assigned
																								// User
																								// Count
	private static final String XPATH_EXP_NODE_STATE = "//return/nodeState"; // Xpath
																				// nodeState
	private static final String XPATH_EXP_NODE_REASON = "//return/nodeReason"; // Xpath
																				// nodeReason
	private static final String XPATH_EXP_NODE_STATE_STRING = "//return/nodeStateString"; // Xpath
																							// nodeStateString
	private static final String XPATH_EXP_NODE_REASON_STRING = "//return/nodeReasonString"; // Xpath
																							// nodeReasonString
	private static final String XPATH_EXP_CRITICAL_SERVICES = "//return/criticalServices"; // Xpath
																							// criticalServices
	private static final String XPATH_EXP_SOAP_FAULTSTRING = "//faultstring"; // Xpath
																				// faultstring

	// For Critical Services
	private static final String SERVICE_INFO_XML_TAG = "serviceInfo";
	/**
	 * Child tag names inside each critical service entry, which setServiceList compares ignoring
	 * case.
	 */
	private static final String SERVICE_NAME_XML_TAG = "serviceName";
	private static final String STATUS_XML_TAG = "status";
	private static final String START_TIME_XML_TAG = "startTime";
	private static final String UP_TIME_XML_TAG = "upTime";
	private static final String IS_CRITICAL_XML_TAG = "isCritical";
	private static final String REASON_CODE_XML_TAG = "reasonCode";
	private static final String REASON_CODE_STRING_XML_TAG = "reasonCodeStr";

	// Socket factory using the UCM trust manager, applied to the AXL connection
	private SSLSocketFactory ucmSocketFactory;

	/**
	 * Constructor.
	 * 
	 * @param form
	 *            An instance of <code>PresenceServerStatusForm<code>
	 */
	public PresenceServerStatusFormHandler(PresenceServerStatusForm form) {
		super(form);
	}

	/**
	 * Populates the PresenceServerStatusForm with the status of the presence
	 * server named in the request, using the
	 * getClusterNodesAndCriticalServices AXL call on that server.
	 * 
	 * @param request
	 *            Servlet request
	 * @param baseForm
	 *            FormBase containing data
	 * @param mappingParam
	 *            Mapping parameter
	 * @return boolean to indicate if successful
	 * @throws Exception
	 *             if there is an error
	 */

	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm,
			String mappingParam) throws Exception {
		// Stays false on the early return for a missing server name and becomes true only after
		// every step below completes without an exception.
		boolean retVal = false;
		IMSexception imsExp = null;
		// Get the values from base form and put it in the Presence Server page
		// forms
		PresenceServerStatusForm form = (PresenceServerStatusForm) baseForm;
		// Without a serverName parameter nothing is filled in, and the caller gets false rather
		// than an exception.
		final String pName = request.getParameter("serverName");
		if (pName == null) {
			LOG.debug("Name for Presence Server is NULL!");
			return retVal;
		} else {
			form.setName(pName);
		}
		// The key parameter is stored as is, even when it is null.
		form.setPkid(request.getParameter("key"));

		LOG.debug("Getting Presence(CUP) Server status information from CUP server through AXL API call.");

		LOG.debug("Presence Server Name: " + form.getName());
		try {

			/***********************************
			 * Create a soap connection and make the
			 * getClusterNodesAndCriticalServices call *
			 * **********************************
			 */
			String superUser = getAppUser();
			// The requested name serves both as the SOAP nodeName value and as the host of the
			// HTTPS endpoint.
			String cupServer = form.getName();
			LOG.debug("nodeName:" + cupServer);
			AuthenticationImpl authentication = new AuthenticationImpl();
			String credentials = authentication
					.getApplicationCredential(superUser);
			// Header formation for authorization
			String authorization = superUser + ":" + credentials;
			// Basic authorization value: user and credential joined by a colon, then Base64
			// encoded; getBytes uses the platform default charset.
			authorization = new String(Base64.getEncoder().encode(authorization.getBytes()));
			// The shortened version from getDBVersion goes into both the SOAPAction header and the
			// namespace URL.
			String version = getDBVersion();

			SOAPMessage message, response;
			SOAPEnvelope soapEnv;
			// Must run before the connection opens, because the URL handler below reads
			// ucmSocketFactory at open time; if initSOAP fails, the field keeps its earlier value
			// (null on a new handler) and the default socket factory is used.
			initSOAP();
			// Composing SOAPmessage
			MessageFactory msgFactory = MessageFactory.newInstance();
			message = msgFactory.createMessage();

			SOAPPart part = message.getSOAPPart();
			SOAPFactory soapFactory = SOAPFactory.newInstance();

			soapEnv = part.getEnvelope();
			MimeHeaders mimeHeader = message.getMimeHeaders();
			mimeHeader.addHeader(POST, POST_VAL);
			mimeHeader.addHeader(AUTHORIZATION, AUTH_BASIC + SPACE
					+ authorization);
			mimeHeader.addHeader(ACCEPT, ACCEPT_VAL);
			mimeHeader.addHeader(CONTENT_TYPE, CONTENT_TYPE_VAL);
			// The SOAPAction value is SOAPACTION_VAL, then the version, a space and the method
			// name.
			mimeHeader.addHeader(SOAPACTION, SOAPACTION_VAL + version + SPACE
					+ GETPRESENCESERVER);

			soapEnv.addNamespaceDeclaration(NAMESPACE, AXL_URL + version);

			SOAPBody bdy = message.getSOAPBody();
			Name bodyName = soapFactory.createName(GETPRESENCESERVER, NAMESPACE,
					AXL_URL + version);
			SOAPBodyElement bodyElement = bdy.addBodyElement(bodyName);
			// The sequence attribute carries the current time in milliseconds, so each request
			// carries a new value.
			bodyElement.addAttribute(soapEnv.createName(SEQUENCE),
					String.valueOf(System.currentTimeMillis()));

			// Adding child elements
			Name node = soapFactory.createName(NODENAME);
			SOAPElement nodeTag = bodyElement.addChildElement(node);
			nodeTag.addTextNode(cupServer);
			Locale userLocale = request.getLocale();
			Name locales = soapFactory.createName(LOCALE);
			SOAPElement localeTag = bodyElement.addChildElement(locales);
			// Locale text is language-country from the request, for example fr-CA; a locale with
			// no country gives a trailing hyphen such as en-.
			localeTag.addTextNode(userLocale.getLanguage() + "-"
					+ userLocale.getCountry());

			/* Creating connection */
			SOAPConnection connection = null;
			try {
				// The custom handler takes over connection opening for this endpoint so that
				// timeouts and the socket factory can be set when the SOAP call opens it.
				URL endpoint = new URL(HTTPS, cupServer, PORT, AXL,
						new URLStreamHandler() {
							@Override
							protected URLConnection openConnection(URL u)
									throws IOException {
								// Rebuilding the URL from its text drops the custom handler, so
								// this opens a normal connection through the platform handler
								// instead of calling back into this method.
								final URL target = new URL(u.toString());
								final URLConnection connection = target
										.openConnection();
								connection.setConnectTimeout(TIMEOUT);
								connection.setReadTimeout(TIMEOUT);
								// The socket factory is applied only when the connection is HTTPS
								// and initSOAP produced one.
								if (connection instanceof HttpsURLConnection
										&& ucmSocketFactory != null) {
									((HttpsURLConnection) connection)
											.setSSLSocketFactory(ucmSocketFactory);
								}

								return (connection);
							}
						});
				SOAPConnectionFactory scf = SOAPConnectionFactory.newInstance();
				connection = scf.createConnection();
				LOG.debug("SOAP Request ->" + convertSOAPtoString(message));
				response = connection.call(message, endpoint);

			} catch (SOAPException e) {
				LOG.error("CUP AXL SOAP Call Failed", e);
				// Sets the flag on the form before throwing, so the failure is recorded on the
				// form as well as in the thrown AdminException.
				form.setCupAxlError(true);
				throw new AdminException(TypeAdminError.ADMIN_ERROR_SOAP_CALL_FAILED_CUP);
			} finally {
				// connection is still null if creating it failed, so close is tried only on a
				// created connection; a close failure is logged and does not replace the result or
				// the pending exception.
				if (connection != null) {
					try {
						connection.close();
					} catch (SOAPException e) {
						LOG.error("Error closing SOAP connection", e);
					}
				}
			}

			// get the response
			String responseString = convertSOAPtoString(response);
			LOG.debug("SOAP response ->" + responseString);
			// Anything before the envelope start tag, such as MIME part headers written by
			// writeTo, is cut off; a reply without that exact tag text is treated as unreadable.
			int index = responseString.indexOf(SOAP_ENVELOPE_TAG);
			String soapResponse = "";
			if (index >= 0) {
				soapResponse = responseString.substring(index);
				LOG.debug("SOAP envelope:" + soapResponse);
			} else {
				LOG.error("Error while reading SOAP Response:" + soapResponse);
				form.setCupAxlError(true);
				throw new AdminException(TypeAdminError.ADMIN_ERROR_READING_SOAP_RESPONSE_CUP);
			}

			// Closing only rewinds the reader so the same source can be
			// evaluated by several XPath expressions
			StringReader sr = new StringReader(soapResponse) {
				@Override
				public void close() {
					try {
						// No mark was set, so reset rewinds to the start of the string and the
						// next evaluate parses the whole reply again.
						reset();
					} catch (IOException ioexception) {
						LOG.debug("Failed to reset stream", ioexception);
					}
				}
			};
			InputSource pSource = new InputSource(sr);

			XPath xPath = XPathFactory.newInstance().newXPath();

			// STRING evaluation returns a String even when no faultstring element exists, so any
			// reply that contains the fault tag ends in an exception, possibly with empty fault
			// text.
			if (soapResponse.contains(SOAP_FAULT_TAG)) {
				Object faultString = xPath.evaluate(XPATH_EXP_SOAP_FAULTSTRING,
						pSource, XPathConstants.STRING);
				if (faultString != null && faultString instanceof String) {
					String soapFaultString = (String) faultString;
					form.setSoapAxlFaultString(soapFaultString);
					form.setCupAxlError(true);
					LOG.error("CUP AXL SOAP Call Failed:" + soapFaultString);
					throw new AdminException(TypeAdminError.ADMIN_ERROR_SOAP_CALL_FAILED_CUP);

				}
			}

			// A STRING result falls back to an empty string when its element is missing, so the
			// form gets empty text rather than null; the instanceof checks also reject null.
			Object nName = xPath.evaluate(XPATH_EXP_NAME, pSource,
					XPathConstants.STRING);
			if (nName != null && nName instanceof String)
				form.setName((String) nName);

			// BOOLEAN results come back as Boolean objects, so the casts below succeed.
			Object isPub = xPath.evaluate(XPATH_EXP_IS_PUBLISHER, pSource,
					XPathConstants.BOOLEAN);
			if (isPub != null && isPub instanceof Boolean)
				form.setIsPublisher((Boolean) isPub);

			Object isInstd = xPath.evaluate(XPATH_EXP_IS_INSTALLED, pSource,
					XPathConstants.BOOLEAN);
			if (isInstd != null && isInstd instanceof Boolean)
				form.setIsInstalled((Boolean) isInstd);

			Object isRchble = xPath.evaluate(XPATH_EXP_IS_REACHABLE, pSource,
					XPathConstants.BOOLEAN);
			if (isRchble != null && isRchble instanceof Boolean)
				form.setIsReachable((Boolean) isRchble);

			Object ver = xPath.evaluate(XPATH_EXP_VERSION, pSource,
					XPathConstants.STRING);
			if (ver != null && ver instanceof String)
				form.setVersion((String) ver);

			Object usrCnt = xPath.evaluate(XPATH_EXP_ASSIGNED_USER_COUNT,
					pSource, XPathConstants.STRING);
			if (usrCnt != null && usrCnt instanceof String)
				form.setAssignedUserCount((String) usrCnt);

			Object nState = xPath.evaluate(XPATH_EXP_NODE_STATE, pSource,
					XPathConstants.STRING);
			if (nState != null && nState instanceof String)
				form.setNodeState((String) nState);

			Object nReason = xPath.evaluate(XPATH_EXP_NODE_REASON, pSource,
					XPathConstants.STRING);
			if (nReason != null && nReason instanceof String)
				form.setNodeReason((String) nReason);

			Object nStateStr = xPath.evaluate(XPATH_EXP_NODE_STATE_STRING,
					pSource, XPathConstants.STRING);
			if (nStateStr != null && nStateStr instanceof String)
				form.setNodeStateString((String) nStateStr);

			Object nReasonStr = xPath.evaluate(XPATH_EXP_NODE_REASON_STRING,
					pSource, XPathConstants.STRING);
			if (nReasonStr != null && nReasonStr instanceof String)
				form.setNodeReasonString((String) nReasonStr);

			// NODE returns the first criticalServices element or null; when it is missing, no
			// service list is built and no serviceList attribute is set by this method.
			Object serviceList = xPath.evaluate(XPATH_EXP_CRITICAL_SERVICES,
					pSource, XPathConstants.NODE);
			if (serviceList != null && serviceList instanceof Node) {

				// setServiceList also stores the list as the serviceList request attribute; the
				// local copy is used only by the debug loop below.
				ArrayList<ServiceInfoBean> serviceInfo = setServiceList(
						(Node) serviceList, request);

				LOG.debug("serviceInfo:");
				ServiceInfoBean serviceBean;
				for (int service = 0; service < serviceInfo.size(); service++) {
					serviceBean = serviceInfo.get(service);
					LOG.debug("Service name : " + serviceBean.getServiceName());
					LOG.debug("Status : " + serviceBean.getStatus());
					LOG.debug("Start name : " + serviceBean.getStartTime());
					LOG.debug("Up time : " + serviceBean.getUpTime());
					LOG.debug("Is critical : " + serviceBean.getIsCritical());
					LOG.debug("Reason code : " + serviceBean.getReasonCode());
					LOG.debug("Reason code string : "
							+ serviceBean.getReasonCodeStr());
				}

			}

		} catch (IMSexception e) {
			imsExp = e;
			LOG.debug("IMSException : " + imsExp.toString(), imsExp);
			// The IMS error code is turned into an admin error code by adding 3000, so code 12
			// becomes 3012.
			throw new AdminException(e.getCode() + 3000);
		} catch (Exception e) {

			// Any other exception is logged by message only and rethrown unchanged, so error flags
			// already set on the form stay in place.
			LOG.error("Exception occured: " + e.getMessage());
			throw e;
		}

		retVal = true;
		return retVal;
	}

	/**
	 * Builds a TLS context whose only trust manager is a new UCMTrustManager, with no key managers
	 * and default randomness, and stores its socket factory for the connection handler in select.
	 * Any failure is logged and swallowed, which leaves ucmSocketFactory unchanged.
	 */
	private void initSOAP() {
		try {
			// Build a socket factory using the UCM trust manager for the
			// AXL HTTPS connection.
			X509TrustManager xtm = new UCMTrustManager();
			TrustManager[] mytm = { xtm };
			SSLContext ctx;

			ctx = SSLContext.getInstance("TLS");
			ctx.init(null, mytm, null);
			SSLSocketFactory sf = ctx.getSocketFactory();

			SOAPConnectionFactory.newInstance();

			ucmSocketFactory = sf;
		} catch (Exception kme) {
			LOG.error("Exception occured: ", kme);
		}
	}

	/**
	 * Serialises the whole message with writeTo and returns it trimmed; a null message, or one
	 * without a SOAP part, gives an empty string. Bytes become text in the platform default
	 * charset, and select uses this both to log the request and to read the reply.
	 */
	public static String convertSOAPtoString(SOAPMessage inMessage)
			throws Exception {
		String responseXML = null;
		if (inMessage != null) {
			SOAPPart soapPart = inMessage.getSOAPPart();

			if (soapPart != null) {
				// the whole message as sent or received: a fault made of a
				// failed call (no answer) has no content Source to transform
				ByteArrayOutputStream myOutStr = new ByteArrayOutputStream();
				inMessage.writeTo(myOutStr);
				responseXML = myOutStr.toString();
				return responseXML.trim();
			}
		}
		LOG.debug("SOAPMessage is malformed:" + inMessage);
		return "";
	}

	/**
	 * Builds one ServiceInfoBean per child node of criticalServices and fills each bean from that
	 * child's own children by tag name. Unknown tags are skipped, and missing tags leave the
	 * bean's default values. The list is stored as the serviceList request attribute before it is
	 * returned, and any error is logged by message and rethrown.
	 */
	public ArrayList<ServiceInfoBean> setServiceList(Node criticalServices,
			HttpServletRequest request) throws Exception {
		ArrayList<ServiceInfoBean> sl = new ArrayList<ServiceInfoBean>();
		NodeList nl = criticalServices.getChildNodes();
		NodeList ndlist;
		ServiceInfoBean sib;

		try {
			// build one ServiceInfoBean per service entry
			for (int childFlag = 0; childFlag < nl.getLength(); childFlag++) {
				ndlist = nl.item(childFlag).getChildNodes();
				sib = new ServiceInfoBean();
				for (int counter = 0; counter < ndlist.getLength(); counter++) {
					if (SERVICE_NAME_XML_TAG.equalsIgnoreCase(ndlist.item(
							counter).getNodeName())) {
						sib.setServiceName(ndlist.item(counter)
								.getTextContent());
					} else if (STATUS_XML_TAG.equalsIgnoreCase(ndlist.item(
							counter).getNodeName())) {
						sib.setStatus(ndlist.item(counter).getTextContent());
					} else if (START_TIME_XML_TAG.equalsIgnoreCase(ndlist
							.item(counter).getNodeName())) {
						sib.setStartTime(ndlist.item(counter).getTextContent());
					} else if (UP_TIME_XML_TAG.equalsIgnoreCase(ndlist.item(
							counter).getNodeName())) {
						sib.setUpTime(ndlist.item(counter).getTextContent());
					} else if (IS_CRITICAL_XML_TAG.equalsIgnoreCase(ndlist.item(
							counter).getNodeName())) {
						// Boolean.valueOf gives true only for the text true in any letter case;
						// anything else, including empty text, gives false.
						sib.setIsCritical(Boolean.valueOf(ndlist.item(counter)
								.getTextContent()));
					} else if (REASON_CODE_XML_TAG.equalsIgnoreCase(ndlist.item(
							counter).getNodeName())) {
						sib.setReasonCode(ndlist.item(counter).getTextContent());
					} else if (REASON_CODE_STRING_XML_TAG
							.equalsIgnoreCase(ndlist.item(counter)
									.getNodeName())) {
						sib.setReasonCodeStr(ndlist.item(counter)
								.getTextContent());
					}
				}
				// Each child is added even when none of its tags matched, giving a bean with only
				// default values.
				sl.add(sib);
			}
			request.setAttribute("serviceList", sl);
			return sl;
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		}

	}

	/**
	 * Retrieve the application user with the right privileges
	 * 
	 * @return The application user
	 * @throws Exception
	 */
	public static final String getAppUser() throws Exception {
		// Returns the name from the first row only, or an empty string when no row matches. The
		// query requires membership of the named directory group and a non-null stored credential.
		CCMConnector con = null;
		String sql;
		ResultSet rs = null;
		String superUser = ""; // Super user name
		try {
			con = new CCMConnector();
			sql = "SELECT applicationuser.name FROM applicationuser, applicationuserdirgroupmap, dirgroup, credential "
					+ "WHERE applicationuserdirgroupmap.fkapplicationuser=applicationuser.pkid AND applicationuserdirgroupmap.fkdirgroup=dirgroup.pkid AND dirgroup.name='Standard CCM Super Users' "
					+ "AND credential.fkapplicationuser=applicationuser.pkid AND credential.credentials IS NOT NULL";
			LOG.debug(sql);
			rs = con.executeQuery(sql);
			if (rs.next()) {
				superUser = rs.getString("name");
			}
		} catch (Exception ex) {
			LOG.error("Error retrieving applicationuser.name :: ", ex);
			throw ex;
		} finally {
			// The connection is closed even on failure; a close error is only logged, so it cannot
			// hide the query result or the rethrown query exception.
			if (con != null) {
				try {
					con.close();
				} catch (Exception exc) {
					LOG.error(exc);
				}
			}
		}
		return superUser;
	}

	/**
	 * Return the master component version from the local database, cut to
	 * the major and first minor digit
	 * 
	 * @return Version of the database
	 * @throws Exception
	 */
	public static final String getDBVersion() throws Exception {
		// Reads the version of the component named master from the first matching row; with no
		// rows the version stays an empty string until the trim below.
		CCMConnector con = null;
		String sql;
		ResultSet rs = null;
		String version = ""; // Version of the database
		try {
			con = new CCMConnector();
			sql = "select version from ComponentVersion where softwarecomponent='master'";
			LOG.debug(sql);
			rs = con.executeQuery(sql);
			if (rs.next()) {
				version = rs.getString("version");
			}
		} catch (Exception ex) {
			LOG.error("Error retrieving DB version :: ", ex);
			throw ex;
		} finally {
			// The connection is closed in finally, and a close error is logged without replacing
			// the result or the pending exception.
			if (con != null) {
				try {
					con.close();
				} catch (Exception exc) {
					LOG.error(exc);
				}
			}
		}
		// Keeps the text up to one character past the first dot: for 3.1.7, indexOf gives 1, the
		// end index is 3, and the result is 3.1.
		version = version.substring(0, version.indexOf(".") + 2);
		return version;
	}

}
