/*
 * Drives a remote server's REST API on port 8444 for the emergency notification wizard, and
 * updates a few local database tables for the same setup. localConnectionHandler is the single way
 * onto the network: it builds a Basic authorization header, installs a process-wide TLS socket
 * factory backed by the trust store that the platform certificate manager reports, and returns an
 * unconnected HttpsURLConnection. Most public methods load the server address and password through
 * EmergencyNotificationWizardAction, keep the connection in the shared field https, send a JSON
 * body or issue a GET, and parse the JSON reply. Most failures are logged and mapped to a default
 * result such as false, zero, null or an empty collection. Because https is an instance field that
 * most methods reassign, concurrent calls on one instance would overwrite each other's connection.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.TLSSocketFactory;
import com.cisco.ccm.admin.utilities.TomcatTrustManager;
import com.cisco.ccm.security.CCMEncryption;
import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.element.ClusterNode;
import com.cisco.vos.platform.api.manager.CertificateManager;
import com.cisco.vos.platform.api.manager.ClusterManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class EmergencyNotificationsAPIsAction {

	private static final Log LOG = LogFactory.getLog(EmergencyNotificationsAPIsAction.class);

	/**
	 * Group, type and name of the certificate entry whose keystore backs the TLS trust check;
	 * localConnectionHandler passes them to CertificateManager.getCertificate in the order group,
	 * type, name.
	 */
	private final String CERT_NAME = "tomcat-trust";
	private final String CERT_TYPE = "product-cpi";
	private final String CERT_GROUP = "trust-certs";

	/**
	 * Filled by each localConnectionHandler call from the looked-up certificate. If that lookup
	 * fails they keep the values from an earlier call on this instance, or null on the first call,
	 * and are passed to TomcatTrustManager as they are.
	 */
	private String keyStoreType = null;
	private String keyStorePath = null;
	private String keyStorePass = null;
	/**
	 * Default Basic-auth user for the REST calls. localConnectionHandler lower-cases whatever user
	 * it receives, so the case of this value does not change the header. Several later methods
	 * declare a local userName with the same value, which shadows this field.
	 */
	private String userName = "admin";

	/**
	 * setSIPAccessToDeny and createSipAccess overwrite this with this host's IP address.
	 * createCluster declares a local variable of the same name, so it never touches this field.
	 */
	String localHostAddress = "";
	/**
	 * Holds the latest connection returned by localConnectionHandler for the methods that use the
	 * field. Each such call replaces it, and later code in the same method reads it back, so
	 * overlapping calls on one instance would see each other's connection.
	 */
	HttpsURLConnection https = null;

	/**
	 * Creating authenticated HttpsURLConnection <Method></Method>:
	 * localConnectionHandler<br>
	 * <Param></Param>: URL Url,String userId, String password Method<br>
	 * /br>
	 * <Reason>: To generate the authenticated connection handler based on the
	 * tomcat trust store
	 * 
	 * @throws Exception, IOException, MalformedURLException
	 *             <return>HttpsURLConnection<br>
	 * 
	 */
	public HttpsURLConnection localConnectionHandler(URL Url, String userId, String password)
			throws MalformedURLException, IOException, Exception {

		HttpsURLConnection con = null;

		// Credentials are joined as lower-cased user, a colon, then the password, and
		// Base64-encoded with the platform default charset. For example, user "Admin" and password
		// "pw" give "admin:pw" and the header value "Basic YWRtaW46cHc=". A null userId throws
		// here, before any other work.
		String authString = userId.toLowerCase() + ":" + password;
		String authStringenc = new String(Base64.encodeBase64(authString.getBytes()));
		try {
			// The provider is initialised before the lookup, and both sit in one try, so a failure
			// in either is only logged. The method then continues with whatever keystore fields
			// the instance already holds.
			CertificateManager.initSecurityProvider();
			Certificate tomcatCert = CertificateManager.getInstance().getCertificate(
					CERT_GROUP, CERT_TYPE, CERT_NAME);

			this.keyStoreType = tomcatCert.getStoreType();
			this.keyStorePath = tomcatCert.getStoreLocation();
			this.keyStorePass = tomcatCert.getStorePassword();

		} catch (Exception ex) {
			LOG.error("Exception while initializing trust store - ", ex);
		}
		// A single trust manager, built from the keystore type, path and password, decides which
		// server certificates the TLS context accepts.
		TomcatTrustManager ttm = new TomcatTrustManager(keyStoreType, keyStorePath, keyStorePass);
		TrustManager[] tm = new TrustManager[] { ttm };
		try {
			LOG.debug("Creating the ssl with tls context");
			// The context gets null key managers, so no client certificate is offered.
			// setDefaultSSLSocketFactory changes the default for the whole JVM: every
			// HttpsURLConnection opened later in this process uses this factory unless it sets its
			// own. A failure here is logged and the previous default stays in place.
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			sslcontext.init(null, tm, new SecureRandom());
			SSLSocketFactory factory = sslcontext.getSocketFactory();
			HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory(factory));
		} catch (Exception ex) {
			LOG.error("Exception in creating trust manager and setting default socket factory: ", ex);
		}
		// No network traffic has happened yet. openConnection only creates the connection object,
		// and the TLS handshake runs on the first request call such as getOutputStream,
		// getInputStream or getResponseCode.
		LOG.debug("SSLHandshake Successful");
		// The cast assumes an https URL. Any other scheme fails with ClassCastException, which
		// reaches the caller because this method declares Exception.
		con = (HttpsURLConnection) Url.openConnection();
		con.setAllowUserInteraction(false);
		// Only the Authorization header and the interaction flag are set here. Callers must set
		// the request method, doOutput and timeouts before the first I/O call, since
		// HttpURLConnection rejects those changes once it is connected.
		con.setRequestProperty("Authorization", "Basic " + authStringenc);
		con.setHostnameVerifier(new HostnameVerifier() {

			public boolean verify(String urlHost, SSLSession ssls) {
				return true;
			}// end of verify
		});// end of HostnameVerifier
		return con;
	}

	/**
	 * creating Cluster in CUCM node <Method></Method>: createCluster<br>
	 * <Param></Param>: X509Certificate, request, ip, password, clusterId
	 * Method<br>
	 * /br>
	 * <Reason>: create Cluster in CUCM
	 * <return>boolean<br>
	 * 
	 */
	public boolean createCluster(X509Certificate cert, HttpServletRequest request, String ipaddr, String paswd,
			Integer clusterId) {

		String status = null;
		String input = null;
		CCMConnector con = null;
		// The local address the servlet request arrived on; further down it is resolved to a host
		// name to build the cluster name.
		String serverIP = request.getLocalAddr();

		String username = null;
		String authPwd = null;
		String privacyPwd = null;
		String appUserPwd = null;
		String appUserPwdDec = null;
		String authPwdDec = null;
		String privPwdDec = null;
		ResultSet userNameRs = null;
		ResultSet authpwdRs = null;
		ResultSet privacypwdRs = null;
		ResultSet appUserPwdRs = null;

		boolean isClusterCreated = false;
		String ip = ipaddr;
		String password = paswd;

		String https_url;

		String authString = userName.toLowerCase() + ":" + password;
		String authStringenc = new String(Base64.encodeBase64(authString.getBytes()));
		String nodeIps = "";

		try {
			LOG.info("InformaCast Cluster creation is started");
			// The cluster id becomes the last path segment, so clusterId 3 addresses
			// ".../cucmClusters/3". The request is a PUT of the full cluster definition to that
			// id.
			https_url = "https://" + ip + ":8444/InformaCast/RESTServices/V1/Admin/Telephony/cucmClusters/"
					+ String.valueOf(clusterId);
			X509Certificate cert1 = cert;
			URL url;
			try {
				url = new URL(https_url);

				try {
					// The connection authenticates as the field userName with the caller's
					// password; a failure while creating it is only logged.
					https = localConnectionHandler(url, userName, password);
				} catch (Exception ex) {
					LOG.info("Exception in getting connection in createcluster from conn handler class");
					LOG.error("Exception" + ex);
				}
				// doOutput must be true before getOutputStream is called further down, and PUT
				// must be set now because the method cannot change once the connection is open.
				https.setDoOutput(true);
				https.setDoInput(true);
				https.setRequestMethod("PUT");
				https.setRequestProperty("Content-Type", "application/json");

				try {

					// Four separate queries read the SNMP user name, the SNMP auth and privacy
					// passwords from the wizard's scratch rows, and the stored credentials of the
					// application user named in the subquery. Each while loop keeps only the last
					// row, and a query with no rows leaves its variable null.
					con = new CCMConnector();
					final String fetchUsrName = " SELECT content from scratch where name = 'wiz_informacast_SNMPuserName'";
					final String fetchAuthPwd = " SELECT content from scratch where name = 'wiz_informacast_SNMPauthPassword'";
					final String fetchPrivPwd = " SELECT content from scratch where name = 'wiz_informacast_SNMPprivPassword'";
					final String fetchAppUserCred = "SELECT credentials from credential where fkapplicationuser = (select pkid from applicationuser where name ='InformaCast')";
					userNameRs = con.executeQuery(fetchUsrName);
					authpwdRs = con.executeQuery(fetchAuthPwd);
					privacypwdRs = con.executeQuery(fetchPrivPwd);
					appUserPwdRs = con.executeQuery(fetchAppUserCred);
					while (userNameRs.next()) {
						username = userNameRs.getString("content");
					}
					while (authpwdRs.next()) {
						authPwd = authpwdRs.getString("content");
					}
					while (privacypwdRs.next()) {
						privacyPwd = privacypwdRs.getString("content");
					}
					while (appUserPwdRs.next()) {
						appUserPwd = appUserPwdRs.getString("credentials");
					}
					// Each stored secret is a hex string that is turned into bytes and decrypted
					// with CCMEncryption. Any exception in this block is logged, and the decrypted
					// values it had not yet reached stay null.
					CCMEncryption encrypt = new CCMEncryption();
					byte[] userPwdByte = CCMEncryption.hexToByte(appUserPwd);
					appUserPwdDec = encrypt.decryptPassword(userPwdByte);
					byte[] authPwdByte = CCMEncryption.hexToByte(authPwd);
					authPwdDec = encrypt.decryptPassword(authPwdByte);
					byte[] privPwdByte = CCMEncryption.hexToByte(privacyPwd);
					privPwdDec = encrypt.decryptPassword(privPwdByte);
				} catch (SQLException sq) {
					LOG.error("SQL Exception in API call" + sq);
				} catch (Exception exp) {
					LOG.error("Exception in API call" + exp);
				} finally {
					// The database connection is closed in finally, whether or not the reads and
					// decryption succeeded.
					con.close();
				}
				try {
					InetAddress host = InetAddress.getByName(serverIP);
					String localHostAddress = host.getHostName();
					String clustername = "Default - " + localHostAddress;
					JSONObject obj = new JSONObject();
					LOG.info("cluster name in InformaCast" + clustername);

					List strClusterNodeIDs = new ArrayList(2);
					List clusterNodeIDs = new ArrayList(2);
					ClusterManager checkNode;
					checkNode = ClusterManager.getInstance();
					// getClusterNodes lists the platform cluster members; only nodes whose
					// getRole() returns 1 add their address to the cmAddress list built below.
					strClusterNodeIDs = checkNode.getClusterNodes();
					LOG.debug("Inside strClusterNodeIDs" + strClusterNodeIDs);
					// This assigns the local variable declared above, not the field, and the value
					// only reaches the debug log.
					localHostAddress = InetAddress.getLocalHost().getHostAddress();
					LOG.debug("Inside localHostAddress" + localHostAddress);
					ClusterNode currentNode = null;
					String ipAddressUser = "";
					for (Iterator clusterNodeIterator = strClusterNodeIDs.iterator(); clusterNodeIterator.hasNext();) {
						LOG.debug("Inside while createCluster");
						currentNode = (ClusterNode) clusterNodeIterator.next();
						LOG.debug("Inside while createCluster currentNode" + currentNode);
						if (currentNode.getRole() == 1) {
							ipAddressUser = currentNode.getAddress();
							
							clusterNodeIDs.add(ipAddressUser);
						}
					}
					for (int i = 0; i < clusterNodeIDs.size(); i++) {
						LOG.debug("Inside for ipAddressUser :" + ipAddressUser);
						nodeIps = nodeIps + "," + clusterNodeIDs.get(i).toString();
						
					}	
					nodeIps = nodeIps.substring(1);
					LOG.debug("Check nodeIps :" + nodeIps);
					
					// The body describes a non-primary cluster with the application user's name
					// and decrypted password, the AXL access flag set to true, and SNMP version 3
					// settings. For version 3 the community name is left empty, and the SNMP user
					// and its two decrypted passwords are filled in.
					obj.put("primary", false);				
					obj.put("clusterName", clustername);
					obj.put("applicationUserName", "InformaCast");
					obj.put("applicationUserPassword", appUserPwdDec);
					obj.put("applicationUserHasAxlAccess", true);
					obj.put("cmAddress",nodeIps);
					obj.put("snmpVersion", 3);
					obj.put("snmpCommunityName", "");
					obj.put("snmpUserName", username);
					obj.put("snmpAuthPassword", authPwdDec);
					obj.put("snmpPrivacyPassword", privPwdDec);

					input = new String(obj.toString());
				} catch (Exception ex) {
					LOG.error("Exception in forming JSON object while creating cluster" + ex);
				}
				// The JSON is written as UTF-8. getInputStream then completes the exchange and
				// throws IOException for a 4xx or 5xx reply, which the handler below turns into a
				// false result.
				OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
				writer.write(input);
				writer.close();
				// The reply body is read to the end so that the exchange completes before
				// disconnect releases the connection.
				BufferedReader br = new BufferedReader(new InputStreamReader(https.getInputStream()));
				StringBuffer jsonString = new StringBuffer();
				String line;
				while ((line = br.readLine()) != null) {
					jsonString.append(line);
				}
				br.close();
				LOG.info("InformaCast Cluster is created");
				status = "completed";
				// true is reached only when both the write and the full read finished without an
				// exception.
				isClusterCreated = true;
				https.disconnect();

			} catch (MalformedURLException e) {
				isClusterCreated = false;
				status = "notcompleted";
				LOG.error("MalformedURLException" + e);
			} catch (IOException e) {
				status = "notcompleted";
				isClusterCreated = false;
				LOG.error("Exception in creating cluster" + e);
			}
		} catch (Exception e) {
			isClusterCreated = false;
			status = "notcompleted";
			LOG.error("Exception in creating cluster " + e);
		}
		return isClusterCreated;
	} // end of create cluster

	/**
	 * getting Cluster ID <Method></Method>: getClusterID<br>
	 * <Param></Param>: Method<br>
	 * /br>
	 * <Reason>: Cluster ID for the Informacast setup
	 * <return>Integer<br>
	 * 
	 */
	public Integer getClusterID() {

		// The server address and password come from the wizard's stored settings through
		// EmergencyNotificationWizardAction; the user is always the field userName.
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		Integer clusterId = 0;
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		String output;

		String https_url = "https://" + ipadr
				+ ":8444/InformaCast/RESTServices/V1/Admin/Telephony/cucmClusters";
	
		URL url;
		try {
			url = new URL(https_url);
			LOG.debug("Initializing the https connection for GET");
			https = localConnectionHandler(url, userName, password);
			https.setRequestMethod("GET");
			// The GET gives up after 5 seconds to connect and 10 seconds between reads, so an
			// unreachable server makes this method return 0 instead of blocking indefinitely.
			https.setConnectTimeout(5000);
			https.setReadTimeout(10000);
			// A non-200 status is only logged and processing continues; when no JSON body is read,
			// the parse below fails and 0 is returned.
			if (https.getResponseCode() != HttpsURLConnection.HTTP_OK) {
				https.disconnect();
				
				LOG.info("HttpsURLConnection response code: " + https.getResponseCode() + " : "
						+ https.getResponseMessage());
			}
			LOG.debug("GET Connection established to :" + ipadr);
			reader = new BufferedReader(new InputStreamReader((https.getInputStream())));
			if (reader != null) {
				while ((output = reader.readLine()) != null) {
					sb.append(output);					
				}
			}
		} catch (Exception ex) {
			LOG.info("Exception while creating connection for getting cluster id : " + ex);
		}

		try {
			// The reply is expected to be an object whose "data" array holds clusters, each with
			// an "id". The loop keeps the last one, so data [{"id":1},{"id":4}] yields 4, and an
			// empty array leaves 0.
			JSONObject jsonObject = new JSONObject(sb.toString());
			JSONArray array = (JSONArray) jsonObject.get("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				clusterId = (Integer) obj.get("id");
			}
			// The connection is released only after a successful parse; any parse failure is
			// logged and the default 0 is returned.
			https.disconnect();
			LOG.debug("InformaCast clusterId is:::" + clusterId);
		} catch (Exception e) {
			LOG.error("Exception while creating id for cluster :" + e);
		}

		return clusterId;
	}

	/**
	 * updateRecipients<Method></Method>: updateRecipients<br>
	 * <Param></Param>:HttpServletRequest request,HttpSession session, BigInteger
	 * recipientsId Method<br>
	 * /br>
	 * <Reason>:To update the Panic Button Recipient group
	 * <return>Big Integer<br>
	 * 
	 */

	public BigInteger updateRecipients(HttpServletRequest request, HttpSession session, BigInteger recipientsId) {

		// Runs getInformaCastConnection for its database reads and status probe; the certificate
		// it returns is not kept here.
		getInformaCastConnection();
		// 0 is the result whenever the update or the parse of the reply fails.
		BigInteger recipientId = new BigInteger("0");
		LOG.info("Updating the Panic Button Recipient Group");

		try {
			EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
			String ipadr = wizObj.loadInformacastIpAddress();
			String password = wizObj.loadInformacastPassword();
			// The PUT targets the existing group by id, so a null recipientsId would produce
			// ".../RecipientGroups/null".
			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/RecipientGroups/"
					+ String.valueOf(recipientsId);

			String se = "";
			URL url;
			try {
				url = new URL(https_url);
				
				https = localConnectionHandler(url, userName, password);

				https.setDoOutput(true);
				https.setDoInput(true);
				https.setRequestMethod("PUT");
				https.setRequestProperty("Content-Type", "application/json");
				JSONObject obj = null;
				JSONArray list = null;
				try {					
					obj = new JSONObject();
					obj.put("name", "Panic Button");
					obj.put("tags", "Panic Button Tag");
					obj.put("filterType", "OR");
					list = new JSONArray();

					// Up to five rule rows come from request parameters suffixed 1 to 5, and a row
					// is sent only when its phoneRuleDescriptionRule value is non-empty. A missing
					// parameter gives null and isEmpty then throws. The catch skips the later
					// rows, but the rules gathered so far are still sent.
					for (int i = 1; i <= 5; i++) {
						String value = request.getParameter("phoneRuleDescriptionRule" + i);
						if (!value.isEmpty()) {

							String category = request.getParameter("colomnName1_rule" + i);
							String matchType = request.getParameter("colomnName2_rule" + i);
							String condition = request.getParameter("colomnName3_rule" + i);
							Boolean v = false;
							// complement is true only for a match type exactly equal to "Does";
							// any other text, or a missing parameter, gives false.
							if ("Does".equals(matchType)) {
								v = true;
							}

							LOG.info("Category :" + category + " Match type :" + matchType + " Condition : " + condition
									+ " Value :" + value + "====" + v);
							// Each rule becomes one filter object. For example, category "C",
							// match type "Does", condition "X" and value "Lobby" give attribute C,
							// complement true, comparison X, textValue Lobby and caseSensitive
							// false.
							JSONObject obj1 = new JSONObject();
							obj1.put("attribute", category);
							obj1.put("complement", v);
							obj1.put("comparison", condition);
							obj1.put("textValue", value);
							obj1.put("caseSensitive", false);
							list.put(obj1);
						}
					}
				} catch (Exception ex) {
					LOG.info("Exception in creating json obj for recipient group :" + ex);
				} 
				try {
					// The filters array is attached in its own try, so a failure while building
					// rules still sends the group with the rules gathered before it.
					obj.put("filters", list);
					se = new String(obj.toString());
				} catch (Exception ex) {
					LOG.info("Exception in creating final object :" + ex);
				} 

				// The body is sent as UTF-8 and the reply is read in full. A 4xx or 5xx status
				// makes getInputStream throw IOException, which is logged and leaves the result at
				// 0.
				OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
				writer.write(se);
				writer.close();
				LOG.info("Panic Button Recipient Group updated");

				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader((https.getInputStream())));

				String output;

				if (reader != null) {
					while ((output = reader.readLine()) != null) {
						sb.append(output);						
					}
				}
				try {

					// The reply's "id" is converted through its string form, so 42 becomes
					// BigInteger 42. A reply without "id" is logged and 0 is returned.
					JSONObject jsonObject = new JSONObject(sb.toString());
					recipientId = new BigInteger(jsonObject.get("id").toString());

					
				} catch (Exception Ex) {
					LOG.info("Exception while creating json object creating recipint group ::" + Ex);
				} 
				https.disconnect();

			} catch (MalformedURLException e) {
				
				LOG.info("MalformedURLException in create recipients in API class :" + e);
				
			} catch (IOException e) {
				LOG.info("IOException in create recipients in API class :" + e);
			} 
		} catch (Exception e) {

			LOG.info("Exception in creating recipient groups :" + e);
		} 

		return recipientId;
	}

	/**
	 * refreshRecipients <Method></Method>: refreshRecipients<br>
	 * <Param></Param>: X509Certificate cert, HttpServletRequest request,String ipaddr,
	 * String paswd Method<br>
	 * /br>
	 * <Reason>: To refresh the informacast Recipient group in CUCM
	 * <return>Boolean<br>
	 * 
	 */
	public boolean refreshRecipients(X509Certificate cert, HttpServletRequest request, String ipaddr, String paswd) {

		String status = "";
		boolean refreshRecepients = false;
		String ip = ipaddr;
		String password = paswd;

		LOG.info("Refreshing Recipient Groups");
		String https_url;
		try {
			// The PUT to the phone refresh endpoint uses the caller's address and password with
			// the field userName, and carries no JSON body.
			https_url = "https://" + ip + ":8444/InformaCast/RESTServices/V1/Devices/phones/refresh";
			URL url;
			try {
				url = new URL(https_url);
				try {
					https = localConnectionHandler(url, userName, password);
				} catch (Exception e) {
					LOG.error("Exception in creating connection for refresh receiopents :" + e);
				}
				https.setDoOutput(true);
				https.setDoInput(true);
				https.setRequestMethod("PUT");
				https.setRequestProperty("Content-Type", "application/json");

				// Opening the output stream and closing it at once sends the PUT with a
				// zero-length body; the response is then read in full.
				OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
				writer.close();

				BufferedReader br = new BufferedReader(new InputStreamReader(https.getInputStream()));
				StringBuffer jsonString = new StringBuffer();
				String line;
				while ((line = br.readLine()) != null) {
					jsonString.append(line);
				} // end of while
				br.close();
				LOG.info("Recipient Groups are refreshed");
				status = "completed";
				// true only when the request and the full read finished without an exception. A
				// 4xx or 5xx status throws IOException from getInputStream and gives false.
				refreshRecepients = true;
				https.disconnect();

			} catch (MalformedURLException e) {
				status = "notcompleted";
				refreshRecepients = false;
				
				LOG.error("MalformedURLException occured in refreshRecipients" + e);
			} catch (IOException e) {
				refreshRecepients = false;
				status = "notcompleted";
				LOG.error("IOException occured in refreshRecipients" + e);
			}
		} catch (Exception e) {
			refreshRecepients = false;
			status = "notcompleted";
			LOG.error("Exception occured in refreshRecipients" + e);
		}
		return refreshRecepients;

	}

	/**
	 * setSIPAccessToDeny <Method></Method>: setSIPAccessToDeny<br>
	 * <Param></Param>: X509Certificate cert, HttpServletRequest request, String ipaddr,
	 * String paswd Method<br>
	 * /br>
	 * <Reason>: To set SIP access to deny for InformaCast
	 * <return>Boolean<br>
	 * 
	 */
	public boolean setSIPAccessToDeny(X509Certificate cert, HttpServletRequest request, String ipaddr,
			String paswd) {
		String status = "";
		boolean setSipAccess = false;
		String ip = ipaddr;

		LOG.info("Setting SIP Access to Deny");
		try {

			// Each cluster node whose role is 1 triggers one identical PUT to the SIP deny
			// endpoint on the caller's address; the node address only appears in the debug log.
			List strClusterNodeIDs = new ArrayList(2);
			ClusterManager checkNode;
			checkNode = ClusterManager.getInstance();
			strClusterNodeIDs = checkNode.getClusterNodes();
			localHostAddress = InetAddress.getLocalHost().getHostAddress();

			ClusterNode currentNode = null;

			for (Iterator clusterNodeIterator = strClusterNodeIDs.iterator(); clusterNodeIterator.hasNext();) {
				currentNode = (ClusterNode) clusterNodeIterator.next();
				// setSipAccess is overwritten for each role-1 node, so the result reflects the
				// last one. With two such nodes where the first PUT fails and the second succeeds,
				// true is returned. With no role-1 node, no request is made and false is returned.
				if (currentNode.getRole() == 1) {
					String ipAddressUser = currentNode.getAddress();
					LOG.debug("current ipAddress for SIPAccessToDeny  :" + ipAddressUser);
					String https_url = "https://" + ip
							+ ":8444/InformaCast/RESTServices/V1/Admin/SIP/access/deny";
					String password = paswd;

					URL url;
					try {
						url = new URL(https_url);

						https = localConnectionHandler(url, userName, password);

						https.setDoOutput(true);
						https.setDoInput(true);
						https.setRequestMethod("PUT");
						https.setRequestProperty("Content-Type", "application/json");

						// Same empty-body PUT pattern as refreshRecipients. A bad URL or
						// IOException for one node is logged and the loop moves on to the next
						// node.
						OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
						writer.close();

						BufferedReader br = new BufferedReader(new InputStreamReader(https.getInputStream()));
						StringBuffer jsonString = new StringBuffer();
						String line;
						while ((line = br.readLine()) != null) {
							jsonString.append(line);
						} // end of while
						br.close();
						LOG.info("SIP Access is set to Deny");
						status = "completed";
						setSipAccess = true;
						https.disconnect();

					} catch (MalformedURLException e) {
						status = "notcompleted";
						setSipAccess = false;
						
						LOG.error("MalformedURLException occured in setSIPAccessToDeny" + e);
					} catch (IOException e) {
						status = "notcompleted";
						setSipAccess = false;
						LOG.error("IOException occured in setSIPAccessToDeny" + e);
					}

				}
			}
		} catch (Exception e) {
			status = "notcompleted";
			setSipAccess = false;
			
			LOG.error("Exception occured in setSIPAccessToDeny" + e);
		}
		return setSipAccess;

	}

	/**
	 * creating sip Access to CUCM nodes <Method></Method>: createSipAccess<br>
	 * <Param></Param>: X509Certificate cert, HttpServletRequest request,String ipaddr,
	 * String paswd Method<br>
	 * /br>
	 * <Reason>: create Sip access to CUCM node
	 * <return>Boolean<br>
	 * 
	 */
	public boolean createSipAccess(X509Certificate cert, HttpServletRequest request, String ipaddr,
			String paswd) {

		String status = "";
		boolean sipAccess = false;
		String ip = ipaddr;
		String password = paswd;

		LOG.info("Creating Sip Access for InformaCAst");
		try {
			List strClusterNodeIDs = new ArrayList(2);
			ClusterManager checkNode;
			checkNode = ClusterManager.getInstance();
			strClusterNodeIDs = checkNode.getClusterNodes();
			localHostAddress = InetAddress.getLocalHost().getHostAddress();

			ClusterNode currentNode = null;

			for (Iterator clusterNodeIterator = strClusterNodeIDs.iterator(); clusterNodeIterator.hasNext();) {
				currentNode = (ClusterNode) clusterNodeIterator.next();
				if (currentNode.getRole() == 1) {

					String ipAddressUser = currentNode.getAddress();
					LOG.debug("current ipAddress for createSipAccess :" + ipAddressUser);
					String https_url = "https://" + ip + ":8444/InformaCast/RESTServices/V1/Admin/SIP/access/directives";

					URL url;
					try {
						// Setup failures in this inner block are only logged, so the JSON building
						// and write below still run.
						try {
							url = new URL(https_url);
							https = localConnectionHandler(url, userName, password);

							https.setDoOutput(true);

							https.setRequestMethod("POST");

							https.setRequestProperty("Content-Type", "application/json");
						} catch (Exception e) {
							status = "notcompleted";
							sipAccess = false;
							
							LOG.error("Exception occured in createSipAccess" + e);
						}

						String se = "";
						InetAddress.getLocalHost();
						LOG.debug("server ip in sip access :" + ipAddressUser);
						try {
							// The body is just the single "host" field. If building it fails, se
							// stays empty and an empty body is posted.
							JSONObject obj = new JSONObject();
							obj.put("host", ipAddressUser);
							se = new String(obj.toString());
						} catch (Exception ex) {
							LOG.info("Exception in creating JSONobject" + ex);
						} 

						OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
						writer.write(se);
						writer.close();

						BufferedReader br = new BufferedReader(new InputStreamReader(https.getInputStream()));
						StringBuffer jsonString = new StringBuffer();
						String line;
						while ((line = br.readLine()) != null) {
							jsonString.append(line);
						} // end of while
						br.close();
						LOG.info("SIP Access Created");

						status = "completed";
						// sipAccess is overwritten for each role-1 node, so the value returned
						// belongs to the last node handled.
						sipAccess = true;
						https.disconnect();
					} catch (MalformedURLException e) {
						status = "notcompleted";
						sipAccess = false;
						
						LOG.error("MalformedURLException occured in createSipAccess" + e);
					} catch (IOException e) {
						status = "notcompleted";
						sipAccess = true;
						LOG.error("IOException occured in createSipAccess" + e);
					}
				}
			}

		} catch (Exception e) {
			status = "notcompleted";
			sipAccess = false;
			
			LOG.error("Exception occured in createSipAccess" + e);
		}

		return sipAccess;

	}

	/**
	 * getting informacast connection <Method></Method>: getInformaCastConnection<br>
	 * <Param></Param>: Method<br>
	 * /br>
	 * <Reason>: Get the connection for the InformaCast
	 * <return>Public key X509Certificate<br>
	 * 
	 */
	public X509Certificate getInformaCastConnection() {
		X509Certificate certificate = null;

		// Three queries read the server address, the user name and the encrypted password from the
		// wizard's scratch rows. Each loop keeps the last row, and missing rows leave the values
		// null.
		CCMConnector con = new CCMConnector();
		ResultSet ipRS = null, unRS = null, pwRS = null;
		String username = null;
		String Pwd = null;
		String ip = null;
		String password = null;
		String IPQuery = "select content from scratch where name ='wiz_informacast_InformacastIPAddress'";
		String UnQuery = "select content from scratch where name ='wiz_informacast_InformacastUserName'";
		String PwdQuery = "select content from scratch where name ='wiz_informacast_InformacastPassword'";
		try {
			ipRS = con.executeQuery(IPQuery);
			unRS = con.executeQuery(UnQuery);
			pwRS = con.executeQuery(PwdQuery);
			while (unRS.next()) {
				username = unRS.getString("content");
			}
			while (pwRS.next()) {
				Pwd = pwRS.getString("content");
			}
			while (ipRS.next()) {
				ip = ipRS.getString("content");
			}
			// The stored password is hex-encoded ciphertext that is converted to bytes and
			// decrypted. Any failure in the reads or the decryption is logged, and the method
			// still goes on to probe the server with whatever values it has.
			CCMEncryption encrypt = new CCMEncryption();
			byte[] userPwdByte = CCMEncryption.hexToByte(Pwd);
			password = encrypt.decryptPassword(userPwdByte);
		} catch (Exception ex) {
			LOG.info("SQL Exception", ex);
		} finally {
			// The database connection is closed whether or not the reads succeeded.
			con.close();
		}
		EmergencyNotificationsCertificatesAction obj = new EmergencyNotificationsCertificatesAction();
		// EmergencyNotificationsCertificatesAction opens a connection with these credentials. Only
		// a 200 status from that connection leads to extracting the certificate from it.
		HttpsURLConnection connWithoutCert = obj.getConnectionWithoutCertificate(ip, username, password);
		int statusCode = 0;
		try {
			// getResponseCode performs the request. An IOException leaves statusCode at 0, so null
			// is returned.
			statusCode = connWithoutCert.getResponseCode();
			LOG.debug("statusCode inside try " + statusCode);
		} catch (IOException e1) {
			LOG.error("Exception while creating connection with Informacast for page 4" + e1);
		}
		// Any status other than 200, including 0 from a failed request, returns null.
		if (statusCode == 200) {
			certificate = obj.getCertificate(connWithoutCert);
		}
		return certificate;
	}

	/**
	 * Getting message list for panic button <Method></Method>: getMessageList<br>
	 * <Param></Param>: Method<br>
	 * /br>
	 * <Reason>: Get the message list to show in page4 drop down
	 * <return>List of Messages<br>
	 * 
	 */
	public List<String> getMessageList() {
				
		// Runs getInformaCastConnection first for its side effects; the returned certificate is
		// discarded.
		getInformaCastConnection();
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		List<String> msgList = new ArrayList<String>();
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		String output;
		LOG.info("Getting Message list for Panic Button");
		
		String https_url;
		try {
			// The GET asks for all messages with the sortFields parameter set to -description.
			// Filtering by prefix happens here, after the reply arrives.
			https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/Messages/?sortFields=-description";
			
			URL url = new URL(https_url);

			https = localConnectionHandler(url, userName, password);
			https.setRequestMethod("GET");
			https.setRequestProperty("Accept", "application/json");
			https.setDoOutput(true);
			https.disconnect();			
		
		
		
		} catch (MalformedURLException e) {
			LOG.error("MalformedURLException occured in getMessageList()" + e);
		
		} catch (IOException e) {
			LOG.error("IOException occured in getMessageList()" + e);
		} catch (Exception e) {
			LOG.error("Exception occured in getMessageList()" + e);
		}

		// This try catches only SSLPeerUnverifiedException and IOException. The RuntimeException
		// thrown for a non-200 status therefore propagates to the caller instead of producing an
		// empty list.
		try {
			if (https.getResponseCode() != HttpsURLConnection.HTTP_OK) {
				throw new RuntimeException(
						"Failed : HTTP error code : " + https.getResponseCode() + https.getResponseMessage());
			}
			reader = new BufferedReader(new InputStreamReader((https.getInputStream())));

			if (reader != null) {
				while ((output = reader.readLine()) != null) {
					sb.append(output);
				}
			}

			try {
				// Descriptions are kept only if they start with "Basic Paging Live" or "Example
				// Panic Button", in the order the server returned them. For example, "Example
				// Panic Button 2", "Fire Drill" and "Basic Paging Live X" yield the first and
				// third. A parse failure is logged and the messages added before it are returned.
				JSONObject jsonObject = new JSONObject(sb.toString());
				JSONArray array = (JSONArray) jsonObject.get("data");

				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					String msg = (String) obj.get("description");
					if (msg.startsWith("Basic Paging Live") || msg.startsWith("Example Panic Button")) {
						msgList.add(msg);
					}

				}
				LOG.debug("Panic button MsgList:::" + msgList);
			} catch (Exception e) {
				LOG.error("Exception while creating the message list for informacast " + e);
			} 
		} catch (SSLPeerUnverifiedException e1) {
			LOG.error("SSLPeerUnverifiedException occured in getMessageList()" + e1);
		} catch (IOException e1) {
			LOG.error("IOException occured in creating the message list for informacast()" + e1);
		}

		return msgList;
	}

	/**
	 * create recipient group for panic button <Method></Method>: createRecipients<br>
	 * <Param></Param>: HttpServletRequest request, HttpSession session Method<br>
	 * /br>
	 * <Reason>: create recipient group for panic button app
	 * <return>Big integer<br>
	 * 
	 */
	public BigInteger createRecipients(HttpServletRequest request, HttpSession session) {
		// Same flow as updateRecipients, except that it POSTs to the group collection to create a
		// group named "Panic Button" and returns the id the server assigns, or 0 on failure.
		getInformaCastConnection();
		BigInteger recipientId = new BigInteger("0");
		try {
			
			LOG.info("Creating Panic Button Recipient Group");
			EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
			String ipadr = wizObj.loadInformacastIpAddress();
			String password = wizObj.loadInformacastPassword();

			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/RecipientGroups";
			String se = "";
			URL url;
			try {
				url = new URL(https_url);
				
				https = localConnectionHandler(url, userName, password);

				https.setDoOutput(true);
				https.setDoInput(true);
				https.setRequestMethod("POST");
				https.setRequestProperty("Content-Type", "application/json");
				JSONObject obj = null;
				JSONArray list = null;
				try {
					obj = new JSONObject();
					obj.put("name", "Panic Button");
					obj.put("tags", "Panic Button Tag");
					obj.put("filterType", "OR");
					list = new JSONArray();

					// Rule rows 1 to 5 are read from the request exactly as in updateRecipients: a
					// non-empty phoneRuleDescriptionRule value includes the row, and a match type
					// of exactly "Does" sets complement to true.
					for (int i = 1; i <= 5; i++) {
						String value = request.getParameter("phoneRuleDescriptionRule" + i);
						if (!value.isEmpty()) {

							String category = request.getParameter("colomnName1_rule" + i);
							String matchType = request.getParameter("colomnName2_rule" + i);
							String condition = request.getParameter("colomnName3_rule" + i);
							Boolean v = false;
							if ("Does".equals(matchType)) {
								v = true;
							}

							LOG.info("Category :" + category + " Match type :" + matchType + " Condition : " + condition
									+ " Value :" + value + "====" + v);
							JSONObject obj1 = new JSONObject();
							obj1.put("attribute", category);
							obj1.put("complement", v);
							obj1.put("comparison", condition);
							obj1.put("textValue", value);
							obj1.put("caseSensitive", false);
							list.put(obj1);
						}
					}
				} catch (Exception ex) {
					LOG.info("Exception in creating json obj for Panic button recipient group :" + ex);
				} 
				try {
					// The filters are attached separately, so a failure part-way through the rules
					// still posts the group with the rules gathered before it.
					obj.put("filters", list);
					se = new String(obj.toString());
				} catch (Exception ex) {
					LOG.info("Exception in creating final object :" + ex);
				} 

				// The write plus the full read complete the POST. A 4xx or 5xx reply throws
				// IOException from getInputStream, which is logged and leaves 0.
				OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
				writer.write(se);
				writer.close();
				LOG.info("Recipient Group for Panic Button created");

				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader((https.getInputStream())));

				String output;

				if (reader != null) {
					while ((output = reader.readLine()) != null) {
						sb.append(output);
					}
				}
				try {
					// The new group's id is read from "id" in the reply and turned into a
					// BigInteger through its text form.
					JSONObject jsonObject = new JSONObject(sb.toString());
					recipientId = new BigInteger(jsonObject.get("id").toString());
				} catch (Exception Ex) {
					LOG.info("Exception while creating json object creating recipint group ::" + Ex);
				} 
				https.disconnect();

			} catch (MalformedURLException e) {

				LOG.info("MalformedURLException in create recipients in API class :" + e);

			} catch (IOException e) {
				LOG.info("IOException in create recipients in API class :" + e);
			}
		} catch (Exception e) {
			LOG.info("Exception in creating recipient groups for panic button:" + e);
		}
		return recipientId;
	}

	private static class DefaultTrustManager implements X509TrustManager {

		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	}

	/**
	 * Getting Recipient id for Panic button <Method></Method>: getRecipientIDForPanic<br>
	 * <Param></Param>: Method<br>
	 * /br>
	 * <Reason>: get recipient id for panic button
	 * <return>Map<String, BigInteger><br>
	 * 
	 */
	public Map<String, BigInteger> getRecipientIDForPanic() {

		getInformaCastConnection();
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		BigInteger recipientId = new BigInteger("0");
		BigInteger total = new BigInteger("0");
		Map<String, BigInteger> dataMap = new HashMap<String, BigInteger>();
		
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		String output;

		String https_url;
		try {
			// The group is looked up by name through the query string, with the space already
			// percent-encoded as %20.
			https_url = "https://" + ipadr
					+ ":8444/InformaCast/RESTServices/V1/RecipientGroups/?name=Panic%20Button";
			URL url = new URL(https_url);

			https = localConnectionHandler(url, userName, password);
			https.setRequestMethod("GET");
			https.setRequestProperty("Accept", "application/json");
			https.setDoOutput(true);
			https.disconnect();

		} catch (Exception e) {

			LOG.error("Exception while creating connection for getting Recipient id for Panic button :" + e);
						
		}

		try {
			// Only a 200 reply is parsed. Any other status is logged and an empty map is returned,
			// so callers can recognise this case by the missing keys.
			if (https.getResponseCode() != HttpsURLConnection.HTTP_OK) {
				LOG.info("Failed to connect in getting recipient id: HTTP error code : " + https.getResponseCode()
						+ https.getResponseMessage());
			} else {
				reader = new BufferedReader(new InputStreamReader((https.getInputStream())));

				if (reader != null) {
					while ((output = reader.readLine()) != null) {
						sb.append(output);
					}
				}
				try {

					// For a reply with total 1 and data [{"id":7}], the map becomes recipientsId=7
					// and total=1. With total 0 and an empty data array it becomes recipientsId=0
					// and total=0. When several groups match, the last id wins.
					JSONObject jsonObject = new JSONObject(sb.toString());
					total = new BigInteger(jsonObject.get("total").toString());

					JSONArray array = (JSONArray) jsonObject.get("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = (JSONObject) array.get(i);
						recipientId = new BigInteger(obj.get("id").toString());
					}

					// Both keys are added only after the whole reply has parsed, so a parse
					// failure also yields an empty map.
					dataMap.put("recipientsId", recipientId);
					dataMap.put("total", total);
					
				} catch (Exception e) {
					LOG.error("Exception while getting id for recipient panic button:" + e);
				}

			}
		} catch (Exception e) {
			LOG.error("Exception while getting recipient id for panic button :" + e);
		}

		return dataMap;
	}


	
	
	/**
	 * getting Recipient id for Call aware plugin <Method></Method>: getRecipientIDForCallAware<br>
	 * <Param></Param>: Method<br>
	 * /br>
	 * <Reason>: get Recipient id for call aware plugin
	 * <return>Map<String, BigInteger><br>
	 * 
	 */

	public Map<String, BigInteger> getRecipientIDForCallAware() {

		// Same lookup as getRecipientIDForPanic, for the group named "Emergency Called Phones".
		// The map holds recipientsId and total on success and is empty after a non-200 status or
		// an unparsable reply.
		getInformaCastConnection();
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		BigInteger recipientId = new BigInteger("0");
		BigInteger total = new BigInteger("0");
		Map<String, BigInteger> dataMap = new HashMap<String, BigInteger>();
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		String output;
		try {
			LOG.info("Getting Recipient id for Call Aware");
			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/RecipientGroups/?name=Emergency%20Called%20Phones";
					

			URL url = new URL(https_url);

			https = localConnectionHandler(url, userName, password);
			https.setRequestMethod("GET");
			https.setRequestProperty("Accept", "application/json");
			https.setDoOutput(true);
			https.disconnect();

		} catch (Exception e) {

			LOG.error("Exception while creating connection for call aware plugin get recId :" + e);
			
		}

		try {
			if (https.getResponseCode() != HttpsURLConnection.HTTP_OK) {

				LOG.info("Failed : HTTP error code : " + https.getResponseCode() + https.getResponseMessage());
			} else {
				reader = new BufferedReader(new InputStreamReader((https.getInputStream())));

				if (reader != null) {
					while ((output = reader.readLine()) != null) {
						sb.append(output);
					}
				}
				try {

					JSONObject jsonObject = new JSONObject(sb.toString());
					// total is the server's count of matching groups; recipientsId is the id of
					// the last element in data, or 0 when data is empty.
					total = new BigInteger(jsonObject.get("total").toString());

					JSONArray array = (JSONArray) jsonObject.get("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = (JSONObject) array.get(i);
						recipientId = new BigInteger(obj.get("id").toString());
					}

					dataMap.put("recipientsId", recipientId);
					dataMap.put("total", total);
					
				} catch (Exception e) {
					LOG.error("Exception while getting id for call aware recipient " + e);
				}

			}
		} catch (Exception e) {
			LOG.error("Exception while getting rec id for call aware plugin :" + e);
		}

		return dataMap;
	}


	/**
	 * Getting recipient phones<Method></Method>: getRecipientPhones<br>
	 * <Param></Param>: String recName Method<br>
	 * /br>
	 * <Reason>: Get the number of phones in the recipient group
	 * <return>Integer<br>
	 * 
	 */
	public Integer getRecipientPhones(String recName) {
		getInformaCastConnection();
		try {
			LOG.info("Getting Number of phones for " + recName);
			EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
			String ipadr = wizObj.loadInformacastIpAddress();
			String password = wizObj.loadInformacastPassword();

			// recName is appended without encoding, so a name containing spaces must arrive
			// already encoded, for example "Panic%20Button".
			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/RecipientGroups/?name=" + recName;
			
			String se = "";
			URL url = new URL(https_url);

			https = localConnectionHandler(url, userName, password);
			https.setRequestMethod("GET");
			https.setRequestProperty("Accept", "application/json");
			https.setDoOutput(true);
			https.disconnect();

		} catch (Exception e) {

			LOG.info("Exception while getting the no of phones in recipient list :" + e);			
		}		
			StringBuilder sb = new StringBuilder();
			Integer numPhones = 0;
		// Here the RuntimeException for a non-200 status is caught by the final catch below, so
		// the method returns 0 instead of throwing.
		try {
			if (https.getResponseCode() != HttpsURLConnection.HTTP_OK) {
				throw new RuntimeException(
						"Failed : HTTP error code : " + https.getResponseCode() + https.getResponseMessage());
			}
			BufferedReader br = new BufferedReader(new InputStreamReader((https.getInputStream())));
			String output;
						
			if (br != null) {
				while ((output = br.readLine()) != null) {
					sb.append(output);
				}
			}
			try {

				JSONObject jsonObject = new JSONObject(sb.toString());
				JSONArray array = (JSONArray) jsonObject.get("data");

				// numPhones takes the value from the last group in data, and an empty array leaves
				// 0. A value that is not an Integer makes the cast throw; the exception is logged
				// and the earlier value is kept.
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					 numPhones = (Integer) obj.get("numPhones");
				}
			} catch (Exception e) {
				LOG.error("Exception while creating the phone list for informacast " + e);
			} 

			LOG.info("Number of phones selected for " + recName + " is :" + numPhones);

		} catch (IOException e) {
			LOG.info("IOException is occured in getting the recipient list :" + e);
		} catch (Exception e) {
			LOG.info("Exception is occured in getting the recipient list :" + e);
		}
		return numPhones;
	}

	/**
	 * Getting Call aware plugin message list <Method></Method>: getCallAwareMessageList<br>
	 * <Param></Param>: Method<br>
	 * /br>
	 * <Reason>: Get the call aware plugin message list
	 * <return>List of Messages<br>
	 * 
	 */
	public List<String> getCallAwareMessageList() {
		// Same request as getMessageList with a different filter: only descriptions that begin
		// with "Example CallAware Message" are returned.
		getInformaCastConnection();
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		List<String> msgList = new ArrayList<String>();
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		String output;

		LOG.info("Getting message list for Call Aware");
		try {
			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/Messages/?sortFields=-description";
			
			URL url = new URL(https_url);

			https = localConnectionHandler(url, userName, password);
			https.setRequestMethod("GET");
			https.setRequestProperty("Accept", "application/json");
			https.setDoOutput(true);
			https.disconnect();

		} catch (MalformedURLException e) {
			LOG.error("MalformedURLException occured in getCallAwareMessageList:" + e);
		} catch (IOException e) {
			LOG.error("IOException occured in getCallAwareMessageList:" + e);
		} catch (NoSuchAlgorithmException e) {
			LOG.error("NoSuchAlgorithmException occured in getCallAwareMessageList:" + e);
		} catch (Exception e) {
			LOG.error("Exception occured in getCallAwareMessageList:" + e);
		}

		// As in getMessageList, only SSLPeerUnverifiedException and IOException are caught here,
		// so a non-200 status reaches the caller as a RuntimeException.
		try {
			if (https.getResponseCode() != HttpsURLConnection.HTTP_OK) {
				throw new RuntimeException(
						"Failed : HTTP error code : " + https.getResponseCode() + https.getResponseMessage());
			}
			reader = new BufferedReader(new InputStreamReader((https.getInputStream())));

			if (reader != null) {
				while ((output = reader.readLine()) != null) {
					sb.append(output);
				}
			}

			try {

				JSONObject jsonObject = new JSONObject(sb.toString());
				JSONArray array = (JSONArray) jsonObject.get("data");
				// A description such as "Example CallAware Message 2" is kept and "Example Panic
				// Button" is not. An entry without a description throws, is logged, and the
				// messages added so far are returned.
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = (JSONObject) array.get(i);
					String msg = (String) obj.get("description");
					if (msg.startsWith("Example CallAware Message")) {
						msgList.add(msg);
					}

				}
				LOG.info("msgList for call aware plugin:::" + msgList);
			} catch (Exception e) {
				LOG.error("Exception while creating the message list for informacast " + e);
			} 
		} catch (SSLPeerUnverifiedException e1) {
			LOG.error("SSLPeerUnverifiedException while creating the message list for informacast " + e1);
		} catch (IOException e1) {
			LOG.error("IOException while creating the message list for informacast " + e1);
		}

		return msgList;
	}



	/**
	 * Creates the recipient group named "Emergency Called Phones" by POSTing to the group
	 * collection, with filters built from the same five request rule rows as createRecipients, and
	 * returns the id from the reply or 0 on any failure.
	 */
	public BigInteger createRecipientsForCallAlert(HttpServletRequest request, HttpSession session) {
		getInformaCastConnection();
		BigInteger recipientId = new BigInteger("0");
		try {
			LOG.info("Creating Recipient Group for CAll Aware");
			EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
			String ipadr = wizObj.loadInformacastIpAddress();
			String password = wizObj.loadInformacastPassword();

			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/RecipientGroups";
			String se = "";
			URL url;
			try {
				url = new URL(https_url);
				
				https = localConnectionHandler(url, userName, password);

				https.setDoOutput(true);
				https.setDoInput(true);
				https.setRequestMethod("POST");
				https.setRequestProperty("Content-Type", "application/json");
				JSONObject obj = null;
				JSONArray list = null;
				try {
					obj = new JSONObject();
					obj.put("name", "Emergency Called Phones");
					obj.put("tags", "Call Alert Tag");
					obj.put("filterType", "OR");
					list = new JSONArray();

					for (int i = 1; i <= 5; i++) {
						String value = request.getParameter("phoneRuleDescriptionRule" + i);
						// A missing description parameter throws inside this block. The catch
						// skips the later rows, but the rules gathered so far are still posted.
						if (!value.isEmpty()) {

							String category = request.getParameter("colomnName1_rule" + i);
							String matchType = request.getParameter("colomnName2_rule" + i);
							String condition = request.getParameter("colomnName3_rule" + i);
							Boolean v = false;
							if ("Does".equals(matchType)) {
								v = true;
							}

							LOG.info("Category :" + category + " Match type :" + matchType + " Condition : " + condition
									+ " Value :" + value + "====" + v);
							JSONObject obj1 = new JSONObject();
							obj1.put("attribute", category);
							obj1.put("complement", v);
							obj1.put("comparison", condition);
							obj1.put("textValue", value);
							obj1.put("caseSensitive", false);
							list.put(obj1);
						}
					}
				} catch (Exception ex) {
					LOG.info("Exception in creating json obj foe recipient group :" + ex);
				} 
				try {
					obj.put("filters", list);
					se = new String(obj.toString());
				} catch (Exception ex) {
					LOG.info("Exception in creating final object :" + ex);
				}
				OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
				writer.write(se);
				writer.close();
				LOG.info("Recipient Group created for call Alert");

				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader((https.getInputStream())));

				String output;

				if (reader != null) {
					while ((output = reader.readLine()) != null) {
						sb.append(output);
					}
				}
				try {

					// The reply's "id" is converted through its text form; for example, 15 becomes
					// BigInteger 15, and a reply without it leaves 0.
					JSONObject jsonObject = new JSONObject(sb.toString());
					recipientId = new BigInteger(jsonObject.get("id").toString());
				} catch (Exception Ex) {
					LOG.info("Exception while creating json object creating recipint group ::" + Ex);
				} 
				https.disconnect();

			} catch (MalformedURLException e) {
				LOG.info("MalformedURLException in create recipients in API class :" + e);
			} catch (IOException e) {
				LOG.info("IOException in create recipients in API class for call alert:" + e);
			} catch (KeyManagementException e) {
				LOG.info("KeyManagementException in create recipients in API class" + e);
			} 
		} catch (Exception e) {
			LOG.info("Exception in creating recipient groups :" + e);
		} 
		return recipientId;
	}



	/**
	 * PUTs a full replacement of the group named "Emergency Called Phones" at the given id,
	 * rebuilding its filters from request rule rows 1 to 5, and returns the id echoed in the reply
	 * or 0 on failure.
	 */
	public BigInteger updateRecipientsForCallAlert(HttpServletRequest request, HttpSession session,
			BigInteger recipientsId) {
		getInformaCastConnection();
		BigInteger recipientId = new BigInteger("0");
		try {
			EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
			String ipadr = wizObj.loadInformacastIpAddress();
			String password = wizObj.loadInformacastPassword();

			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/RecipientGroups/"
					+ String.valueOf(recipientsId);

			String se = "";
			LOG.info("Updating Call Aware Recipient Group named Emergency Called Phones");
			URL url;
			try {
				url = new URL(https_url);
				
				https = localConnectionHandler(url, userName, password);

				https.setDoOutput(true);
				https.setDoInput(true);
				https.setRequestMethod("PUT");
				https.setRequestProperty("Content-Type", "application/json");
				JSONObject obj = null;
				JSONArray list = null;
				try {
					obj = new JSONObject();
					obj.put("name", "Emergency Called Phones");
					obj.put("tags", "Panic Button Tag");
					obj.put("filterType", "OR");
					list = new JSONArray();

					for (int i = 1; i <= 5; i++) {
						String value = request.getParameter("phoneRuleDescriptionRule" + i);
						// A row is included only when its description value is non-empty. A
						// missing parameter throws inside this block, and the rules gathered so
						// far are still sent.
						if (!value.isEmpty()) {

							String category = request.getParameter("colomnName1_rule" + i);
							String matchType = request.getParameter("colomnName2_rule" + i);
							String condition = request.getParameter("colomnName3_rule" + i);
							Boolean v = false;
							if ("Does".equals(matchType)) {
								v = true;
							}

							LOG.info("Category :" + category + " Match type :" + matchType + " Condition : " + condition
									+ " Value :" + value + "====" + v);
							JSONObject obj1 = new JSONObject();
							obj1.put("attribute", category);
							obj1.put("complement", v);
							obj1.put("comparison", condition);
							obj1.put("textValue", value);
							obj1.put("caseSensitive", false);
							list.put(obj1);
						}
					}
				} catch (Exception ex) {
					LOG.info("Exception in creating json obj for recipient group :" + ex);
				} 
				try {
					obj.put("filters", list);
					se = new String(obj.toString());
				} catch (Exception ex) {
					LOG.info("Exception in creating final object :" + ex);
				}
				OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
				writer.write(se);
				writer.close();
				LOG.info(" Call aware plugin Recipient Group named Emergency Called Phones updated");

				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader((https.getInputStream())));

				String output;

				if (reader != null) {
					while ((output = reader.readLine()) != null) {
						sb.append(output);
					}
				}

				try {

					// A reply without "id", or one that does not parse, is logged and the method
					// returns 0 even though the PUT itself may have been accepted.
					JSONObject jsonObject = new JSONObject(sb.toString());
					recipientId = new BigInteger(jsonObject.get("id").toString());
				} catch (Exception Ex) {
					LOG.info("Exception while creating json object creating recipint group ::" + Ex);
				}
				https.disconnect();

			} catch (MalformedURLException e) {
				LOG.info("MalformedURLException in create recipients in API class :" + e);
			} catch (IOException e) {
				LOG.info("IOException in create recipients in API class :" + e);
			} catch (KeyManagementException e) {
				LOG.info("KeyManagementException in create recipients in API class" + e);
			} 
		} catch (Exception e) {
			LOG.info("Exception in creating recipient groups :" + e);
		} 
		return recipientId;
	}

	
	
	/**
	 * Creating dial cast for BasicPaging <Method></Method>: createDialCasts<br>
	 * <Param></Param>: HttpSession session Method<br>
	 * /br>
	 * <Reason>: To create Dial cast for basic paging with the selected route
	 * pattern as dialing pattern.
	 * <return>void<br>
	 * 
	 */
	
	
	public void createDialCasts(HttpSession session) {
		getInformaCastConnection();
		try {
			EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
			String ipadr = wizObj.loadInformacastIpAddress();
			String password = wizObj.loadInformacastPassword();

			// The POST to the dial configuration collection creates one configuration that ties a
			// dialing pattern to the selected message and to the recipient group stored in the
			// session.
			String https_url = "https://" + ipadr
					+ ":8444/InformaCast/RESTServices/V1/Admin/DialCast/dialingConfigurations";
			
			LOG.info("Creating DialCast for InformaCast");
			URL url;
			try {
				url = new URL(https_url);
				
				https = localConnectionHandler(url, userName, password);

				https.setDoOutput(true);
				https.setDoInput(true);
				https.setRequestMethod("POST");
				https.setRequestProperty("Content-Type", "application/json");
				String se = "";
				
				// The group id comes from the session attribute recId through its text form. A
				// missing attribute throws NullPointerException, which the catch below logs, and
				// nothing is posted.
				BigInteger recId = new BigInteger(session.getAttribute("recId").toString());
				
				String dialCode = null;
				String sql = "select content from scratch where name = 'wiz_informacast_routepattern' ";
				
				// try-with-resources closes both the result set and the database connection after
				// the read. The last row wins, and no row leaves dialCode null, which makes the
				// replace calls below throw.
				try (CCMConnector con = new CCMConnector();
						ResultSet resultSet = con.executeQuery(sql);) {
					while (resultSet.next()) {
						dialCode = resultSet.getString(1);
					}
				}
				// The pattern goes into a regular-expression field, so * and # get a backslash in
				// front of them; for example, *55# becomes \*55\#.
				dialCode = dialCode.replace("*", "\\*");
				dialCode = dialCode.replace("#", "\\#");
				// The message description comes from the wizard's stored page-4 selection through
				// loadMessage.
				String msgSelected = wizObj.loadMessage();
				LOG.debug("Message selected in page 4 :" + msgSelected);
				


				String name = null;
				try {

					JSONObject obj = new JSONObject();
					obj.put("dialingPatternRegEx", dialCode);
					obj.put("authType", 0);
					obj.put("messageDescription", msgSelected);
					obj.put("recipientGroupName", name);
					// The recipient groups field holds the single session id as a long.
					// BigInteger.longValue keeps only the low 64 bits, so an id above
					// Long.MAX_VALUE would not keep its value.
					ArrayList<Long> recGrouplist = new ArrayList<Long>();
					recGrouplist.add(recId.longValue());
					obj.put("recipientGroups", recGrouplist);
					se = new String(obj.toString());
				

				} catch (Exception ex) {
					LOG.info("Exception while creating JSON object for dial cast" + ex);
				}
				
				// Writing the body and then reading the reply completes the POST. A 4xx or 5xx
				// status throws IOException from getInputStream, which is logged; the method
				// returns nothing either way.
				OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
				writer.write(se);
				writer.close();
				
				BufferedReader br = new BufferedReader(new InputStreamReader(https.getInputStream()));
				StringBuffer jsonString = new StringBuffer();
				String line;
				while ((line = br.readLine()) != null) {
					jsonString.append(line);
				}

				br.close();
				LOG.info("Dialcast is Created for InformaCast");

				https.disconnect();
			} catch (MalformedURLException e) {
				LOG.error("MalformedURLException occured in createDialCasts :" + e);
			} catch (IOException e) {
				LOG.info("IOException while creating dial cast ::" + e);
			}catch (Exception e) {
				LOG.error("Exception occured in createDialCasts :" + e);
			}
		} catch (Exception e) {
			LOG.error("Exception occured in createDialCasts :" + e);
		} 

	}


	/**
	 * Getting Primary URL <Method></Method>: getPrimaryForECC<br>
	 * <Param></Param>: Nothing<br>
	 * /br>
	 * <Reason>: To get the Primary URL for InformaCast to select URL from CUCM 
	 * <return>Primary URL:String<br>
	 * 
	 */
	
	
	public String getPrimaryForECC() throws Exception {

		String https_url = null;
		String primaryUri = null;		
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		LOG.info("Getting Primary URL for ECC profile from InformaCast");
		try {
			 // The GET reads the external call control web service URLs. Unlike most methods here,
			 // this one does not call getInformaCastConnection first.
			 https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/Admin/Telephony/cucmExternalCallControl/webServiceURLs";
			LOG.info("The url is: " + https_url);
			
			URL url = new URL(https_url);
			https = localConnectionHandler(url, userName, password);
			https.setRequestMethod("GET");
			https.setRequestProperty("Accept", "application/json");
			https.setDoOutput(true);
			// The RuntimeException for a non-200 status is caught by the catch at the end of this
			// method, so such a status yields null for the caller.
			if (https.getResponseCode() != HttpsURLConnection.HTTP_OK) {
				throw new RuntimeException(
						"Failed : HTTP error code : " + https.getResponseCode() + https.getResponseMessage());
			}

			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader((https.getInputStream())));

			String output;

			if (reader != null) {
				while ((output = reader.readLine()) != null) {
					sb.append(output);
					String lines = sb.toString();
					String[] splitString = lines.split("\"");
					primaryUri = splitString[3];
				}
			}
			https.disconnect();
		} catch (Exception e) {
			LOG.error("Exception in fetching primaryuri " + e);
		}

		return primaryUri;
	}


	
	
	/**
	 * update Route Pattern <Method></Method>: updateRoutePattern<br>
	 * <Param></Param>: Nothing<br>
	 * /br>
	 * <Reason>: To get the update the route pattern 
	 * <return>String<br>
	 * 
	 */
	
	
	public String updateRoutePattern() {
		ResultSet rs = null;
		PreparedStatement statement = null;
		String result = null;
		String[] splitPatterns;
		String fkExternalCallControlProfile = null;
		final String query;
		try {
			try (CCMConnector con = new CCMConnector()) {
				// The route pattern scratch row holds a comma-separated list, and only the last
				// row read is kept.
				query = "SELECT content from scratch where name ='wiz_informacast_RoutePatternPopup'";

				rs = con.executeQuery(query);

				while (rs.next()) {
					result = rs.getString(1);
					LOG.info("The route pattern selected are : " + result);
				}
				// The pkid of the external call control profile named ICVA_ECCP becomes the new
				// foreign key. If no such profile exists, "notpresent" is returned without any
				// update, and try-with-resources still closes the connection.
				final String query1 = "SELECT pkid from externalcallcontrolprofile where name ='ICVA_ECCP'";
				rs = con.executeQuery(query1);
				while (rs.next()) {
					fkExternalCallControlProfile = rs.getString(1);
					LOG.info("The pkid of externalcallcontrol profile is : " + fkExternalCallControlProfile);
				}
				if (fkExternalCallControlProfile == null) {
					return "notpresent";
				}
				// split does not trim, so "911, 9911" yields "911" and " 9911", and the second
				// only matches a numplan row whose pattern has that leading space.
				splitPatterns = result.split(",");
				int lineUpdated = 0;
				int linesUpdated = 0;

				// One prepared statement is reused with fresh parameters for each pattern.
				// linesUpdated sums the row counts, so two patterns matching one row each log 2.
				statement = con.prepareStatement("UPDATE numplan set fkexternalcallcontrolprofile = ? WHERE Dnorpattern = ? ");
				for (String loop : splitPatterns) {

					statement.setString(1, fkExternalCallControlProfile);
					statement.setString(2, loop);
					
					lineUpdated = statement.executeUpdate();
					
					linesUpdated = linesUpdated + lineUpdated;

				}
				LOG.info("Rows Updated :" + linesUpdated);
			}
		} catch (Exception e) {
			LOG.error("Error in updating the selected route pattern : " + e);
		}
		// This line is reached after the try completes or after its catch has logged an error, so
		// apart from the missing-profile case the caller always receives "success".
		return "success";
	}
	

	/**
	 * trial mode warning <Method></Method>: trialModeWarning<br>
	 * <Param></Param>: HttpSession session Method<br>
	 * /br>
	 * <Reason>: Trial Mode Warning for Informacast
	 * <return>Integer<br>
	 * 
	 */
	public Integer trialModeWarning(HttpSession session) {
		getInformaCastConnection();
		Integer resCode = 0;
		LOG.info("Checking the Trial Mode Status fro BroadCast");
		try {
			 // The recipient group id comes from the session attribute recId; a missing attribute
			 // throws and 0 is returned.
			 BigInteger recipientId = new  BigInteger(session.getAttribute("recId").toString());
			 EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		     String ipadr = wizObj.loadInformacastIpAddress();
			 String password = wizObj.loadInformacastPassword();
			 String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/ScheduledBroadcasts/advancedTrialModeWarning/"+ recipientId;
			 URL url = new URL(https_url);

			// The POST carries no body because no output stream is opened. getResponseCode sends
			// the request, and the second call returns the code already received.
			https = localConnectionHandler(url, userName, password);
			https.setDoOutput(true);
			https.setDoInput(true);
			https.setRequestMethod("POST");
			https.setRequestProperty("Content-Type", "application/json");
			LOG.info("trial mode warning status is ::" +https.getResponseCode());
			// The HTTP status itself is the result, for example 200, while 0 means the request
			// could not be built, sent or answered.
			resCode = https.getResponseCode();
		
			 https.disconnect();
		} catch (Exception e) {
			LOG.error("Exception in trial mode warning API :" + e);

		}
		return resCode;
	}

	
	/**
	 * creating routing request pattern <Method></Method>: createRoutingRequest<br>
	 * <Param></Param>: HttpSession session Method<br>
	 * /br>
	 * <Reason>: To create routing request for Informacast
	 * <return>void<br>
	 * 
	 */
	
	
	public void createRoutingRequest(HttpSession session) {
		try {
			LOG.info("Creating Routing Request for InformaCast");
			// The comma-separated route pattern list is read from the wizard's scratch row. With
			// no row the string stays empty, split then yields one empty pattern, and one request
			// with an empty calledDN is still sent.
			CCMConnector dbCon = new CCMConnector();
			String routePatterns = "";
			String sQuery = "select content from scratch where name ='wiz_informacast_RoutePatternPopup'";
			ResultSet rs = dbCon.executeQuery(sQuery);
			while (rs.next()) {
				routePatterns = rs.getString("content");
			}

			LOG.debug("route patterns selected for routing requests::" + routePatterns);
			String[] routePattern = routePatterns.split(",");

			// Each pattern gets its own POST inside its own try, so a failure for one pattern is
			// logged and the next one is still tried.
			for (int i = 0; i < routePattern.length; i++) {
				 EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
				 String ipadr = wizObj.loadInformacastIpAddress();
				 String password = wizObj.loadInformacastPassword();
				 String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/Plugins/CallAware/routingRequests";
				 try {
					URL url = new URL(https_url);

					https = localConnectionHandler(url, userName, password);
					https.setDoOutput(true);
					https.setDoInput(true);
					https.setRequestMethod("POST");
					https.setRequestProperty("Content-Type", "application/json");

					// The recipient id comes from the session attribute recIDforRouting; if that
					// attribute is missing, every iteration fails and is logged.
					BigInteger recId = new BigInteger(session.getAttribute("recIDforRouting").toString());
					
					String transformedRP = routePattern[i];
					String msgSelected = (String) session.getAttribute("msgSelected");
					JSONObject obj = new JSONObject();
					// For the pattern 911, the request is named EmergencyCallTo911 with calledDN
					// 911, and messageID is sent as the fixed value 938.
					obj.put("name", "EmergencyCallTo" + transformedRP);
					obj.put("calledDN", transformedRP);
					obj.put("messageID", 938);
					
					obj.put("recipientIDs", recId);
					
					// The ${...} placeholders are plain text to Java and are sent unchanged; no
					// substitution happens here.
					obj.put("shortText", "Emergency call to ${calledDN} from ${phoneDescription} (ext. ${callingDN}) at ${time} on ${date}");
					obj.put("longText", "");
					String se = new String(obj.toString());

					OutputStreamWriter writer = new OutputStreamWriter(https.getOutputStream(), "UTF-8");
					writer.write(se);
					writer.close();

					BufferedReader br = new BufferedReader(new InputStreamReader(https.getInputStream()));
					StringBuffer jsonString = new StringBuffer();

					String line;
					while ((line = br.readLine()) != null) {
						jsonString.append(line);
					}
					br.close();
					LOG.info("Rouring request entry is successfully done");

					https.disconnect();
				} catch (Exception e) {
					LOG.error("IO exception in creating routing request ::" + e);
				}

			}
		} catch (Exception e) {
			LOG.error("Exception in creating routing request ::" + e);
		} 
	}

	/**
	 * Creating Speed dial <Method></Method>: speedDialConfig<br>
	 * <Param></Param>: String dialCode Method<br>
	 * /br>
	 * <Reason>: To create speed call for Informacast server
	 * <return>void<br>
	 * 
	 */
	public void speedDialConfig(String dialCode) {

		String result = null;
		String query = null;
		PreparedStatement statement = null;
		ResultSet rs = null;

		
		try {
			
			try (CCMConnector con = new CCMConnector()) {
				// The selected phones are stored as one comma-separated scratch row. The last row
				// read is kept, and no row leaves result null, so split throws and no phone is
				// configured.
				query = "SELECT content from scratch where name ='wiz_informacast_PhonePopup'";

				rs = con.executeQuery(query);

				while (rs.next()) {
					result = rs.getString(1);
					LOG.info("The Phones Selected are : " + result);
				}
				// The stored procedure runs once per phone with the same dial code, reusing one
				// prepared statement with new parameters. For example, dial code 555 and "p1,p2"
				// run it with (555, p1) and then (555, p2). The first failing call ends the loop,
				// so later phones are not configured.
				statement = con.prepareStatement("execute procedure Informacast_Config_for_speeddial(?,?)");
				String[] splitString = result.split(",");
				for (int temp = 0; temp < splitString.length; temp++) {
					LOG.info("The Phone currently being configured :" + splitString[temp]);
					statement.setString(1, dialCode);
					statement.setString(2, splitString[temp]);
					statement.execute();
				}

			}
		} catch (Exception ex) {
			LOG.error("Exception in configuring Speed Dial :" + ex);

		}

	}


	
	/**
	 * checking basic paging mode <Method></Method>: checkBasicPagingmode<br>
	 * <Param></Param>: null Method<br>
	 * /br>
	 * <Reason>: To check the ig basic paging mode is enabled in Informacast server
	 * <return>Boolean<br>
	 * 
	 */
	public Boolean checkBasicPagingmode() {
		LOG.info("Getting Basic pading mode data for informaCast");
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		HttpsURLConnection con = null;
		// Starts as true and stays true whenever the request, the status check or the parse fails,
		// so false is returned only when a 200 reply parses with basicPagingMode false.
		Boolean basicPagingMode = true;
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		String output;
		// Shadows the field with the same value, so this method always authenticates as admin.
		String userName = "admin";
		try {

			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/Admin/overview";
			URL url = new URL(https_url);
			con = localConnectionHandler(url, userName, password);
			con.setRequestMethod("GET");
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			con.setRequestProperty("Accept", "application/json");
			con.setDoOutput(true);
		

		} catch (Exception e) {
			LOG.error("Exception while creating connection in basicpaging mode" + e);
		}

		try {

			if (con != null) {

				// Only a 200 reply is read; any other status is logged and the default true is
				// returned.
				if (con.getResponseCode() != HttpsURLConnection.HTTP_OK) {
					LOG.info(
							"Failed to connect: HTTP error code : " + con.getResponseCode() + con.getResponseMessage());
				} else {
					reader = new BufferedReader(new InputStreamReader((con.getInputStream())));
					if (reader != null) {
						while ((output = reader.readLine()) != null) {
							sb.append(output);
						}
					}

					try {

						JSONObject jsonObject = new JSONObject(sb.toString());

						// The cast requires the JSON value to be a boolean; anything else throws,
						// is logged, and leaves the default true.
						basicPagingMode = (Boolean) jsonObject.get("basicPagingMode");
						LOG.debug("Basic paging mode is :::" + basicPagingMode);
						con.disconnect();

					} catch (Exception e) {

						LOG.error("Exception while checking basic paging mode for cluster :" + e);
					} 
				}
			}
		} catch (Exception e) {
			LOG.error("Exception while getting basic paging mode data in informacast :" + e);
		}
		return basicPagingMode;
	}

	

	/**
	 * change to Auvanced Trial mode <Method></Method>: changeToAdvancedTrialMode<br>
	 * <Param></Param>: null Method<br>
	 * /br>
	 * <Reason>: To change the InformaCast server to Advanced Trial Mode
	 * <return>Boolean<br>
	 * 
	 */
	public boolean changeToAdvancedTrialMode() {
		LOG.info("Changing Informacast to Advanced Trial mode");
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		HttpsURLConnection con = null;
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		String userName = "admin";
		boolean status = false;
		try {

			// A PUT with an empty body to the advanced trial endpoint, using the same 5-second
			// connect and 10-second read limits as the other status calls.
			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/BasicAdmin/advancedTrial";
			URL url = new URL(https_url);
			con = localConnectionHandler(url, userName, password);
			con.setRequestMethod("PUT");
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			con.setRequestProperty("Accept", "application/json");
			con.setDoOutput(true);

		} catch (Exception e) {
			LOG.error("Exception while creating connection in AT mode : " + e);
		}

		try {
			// If the connection could not be created, con is null, and the resulting
			// NullPointerException lands in the catch below, returning false.
			OutputStreamWriter writer = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
			writer.close();

			BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuffer jsonString = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				jsonString.append(line);
			}
			br.close();

			LOG.info("Informacast Changed to AdvancedTrial Mode");
			// true only when the empty body was sent and the whole reply was read; a 4xx or 5xx
			// status throws IOException from getInputStream before this line.
			status = true;
			con.disconnect();

		}

		catch (Exception ex) {
			LOG.error("Exception while changing Informacast to Advanced Trial Mode : " + ex);

		}

		return status;
	}

	/**
	 * Trial mode warning for informacast server <Method></Method>: checkInTrialMode<br>
	 * <Param></Param>: null Method<br>
	 * /br>
	 * <Reason>: To check the trial mode warning for informacast server
	 * <return>Boolean<br>
	 * 
	 */
	public Boolean checkInTrialMode() {
		LOG.info("Getting Trial mode data for InformaCast");
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		HttpsURLConnection con = null;
		// The default is true, and only a 200 reply whose inTrialMode parses as false yields
		// false; request, status or parse failures all return true.
		Boolean trialMode = true;
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		String output;
		String userName = "admin";
		try {
			// A GET of the licensing data, with the same timeouts and local admin user as
			// checkBasicPagingmode.
			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/Admin/licensing";
			URL url = new URL(https_url);
			con = localConnectionHandler(url, userName, password);
			con.setRequestMethod("GET");
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			con.setRequestProperty("Accept", "application/json");
			con.setDoOutput(true);
			
		} catch (Exception e) {
			LOG.error("Exception while creating connection in btrial mode" + e);
		}

		try {

			if (con != null) {

				if (con.getResponseCode() != HttpsURLConnection.HTTP_OK) {
					LOG.info(
							"Failed to connect: HTTP error code : " + con.getResponseCode() + con.getResponseMessage());
				} else {
					reader = new BufferedReader(new InputStreamReader((con.getInputStream())));
					if (reader != null) {
						while ((output = reader.readLine()) != null) {
							sb.append(output);
						}
					}

					try {

						JSONObject jsonObject = new JSONObject(sb.toString());
						// The cast needs a JSON boolean. The connection is released only when the
						// parse and cast succeed; otherwise the error is logged and true is
						// returned.
						trialMode = (Boolean) jsonObject.get("inTrialMode");
						con.disconnect();

						LOG.debug("Trial mode is :::" + trialMode);

					} catch (Exception e) {
						LOG.error("Exception while checking trial mode for cluster :" + e);
					}
				}
			}
		} catch (Exception e) {
			LOG.error("Exception while getting trial mode data in informacast :" + e);
		}
		return trialMode;
	}

	/**
	 * Enable broadcast in informacast <Method></Method>: enableBroadcast<br>
	 * <Param></Param>: null Method<br>
	 * /br>
	 * <Reason>: To enable broadcast in informacast server
	 * <return>Boolean<br>
	 * 
	 */
	public boolean enableBroadcast() {
		LOG.info("Enabling broadCast parameter JTAPI");
		EmergencyNotificationWizardAction wizObj = new EmergencyNotificationWizardAction();
		String ipadr = wizObj.loadInformacastIpAddress();
		String password = wizObj.loadInformacastPassword();
		HttpsURLConnection con = null;
		boolean bStatus = false;
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
        String userName = "admin";
		try {
			// A PUT to the broadcast settings with a single-field body that sets
			// jtapiPhoneActivationEnabled to true; the local userName shadows the field with the
			// same value.
			String https_url = "https://" + ipadr + ":8444/InformaCast/RESTServices/V1/Admin/Broadcast";
			URL url = new URL(https_url);
			con = localConnectionHandler(url, userName, password);
			con.setRequestMethod("PUT");
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			con.setRequestProperty("Content-Type", "application/json");
			con.setDoOutput(true);
		} catch (Exception e) {
			LOG.error("Exception while enabling broadCast parameter JTAPI : " + e);
			e.printStackTrace();
		}

		// If connection setup failed, con is null, and the NullPointerException is caught below so
		// false is returned.
		try {
			JSONObject obj = new JSONObject();
			obj.put("jtapiPhoneActivationEnabled", true);
			
			String se = new String(obj.toString());
			LOG.debug("Enabling broadCast parameter JTAPI obj" + obj);
			OutputStreamWriter writer = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
			writer.write(se);
			writer.close();

			BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuffer jsonString = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				jsonString.append(line);
			}
			br.close();
			// bStatus becomes true once the full reply has been read; the later getResponseCode
			// only returns the status already received, for the debug log.
			bStatus =true;
			LOG.debug("getResponseCode:" +con.getResponseCode());
			LOG.info("successfully enabled broadCast parameter JTAPI");
			con.disconnect();

		}

		catch (Exception ex) {
			LOG.error("Exception while enabling broadCast parameter JTAPI obj : " + ex);

		}
		return bStatus;
	}
} // end of class EmergencyNotificationsAPIsAction
