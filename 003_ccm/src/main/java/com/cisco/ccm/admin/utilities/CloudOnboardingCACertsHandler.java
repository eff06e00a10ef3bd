/*
 * Keeps the platform's tomcat-trust certificate store in step with a CA certificate list fetched
 * over HTTPS. The constructor reads the first row of machineaccountdetails and onboardingdetails
 * and throws if either is missing. It then trades the stored refresh token for a bearer access
 * token and uses that token to delete the refresh UUIDs listed in the scratch table. getCACerts
 * writes each downloaded certificate into the newcerts directory as Cert_N.pem. manageCACerts then
 * compares newcerts, oldcerts and the store by SHA-1 fingerprint, so getCACerts must run first,
 * and the two directories carry state between calls and runs.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.cpi.certMgmt.util.CertUtil;
import com.cisco.cpi.certMgmt.util.Util;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.codehaus.jettison.json.JSONObject;

public class CloudOnboardingCACertsHandler {
	private static final Log LOG = LogFactory.getLog(CloudOnboardingCACertsHandler.class);
	/**
	 * Set to true only when machineaccountdetails returns a row; since the constructor throws
	 * otherwise, every constructed instance reports true.
	 */
	private boolean isPushEnabled = false;
	/**
	 * Copied from the enabletrustcacertificate column; stays false if onboardingdetails has no row
	 * or the query fails.
	 */
	private boolean isCiscoManaged = false;

	public boolean getisPushEnabled() {
		return this.isPushEnabled;
	}

	public boolean getisCiscoManaged() {
		return this.isCiscoManaged;
	}

	/**
	 * Holds the latest downloaded set, named Cert_1.pem upward; getCACerts rewrites it and
	 * manageCACerts reads it as the wanted set.
	 */
	private final String NEW_CERTS_DIR = "/common/pns/newcerts/";
	/**
	 * Holds a copy of every certificate this class uploaded, named certs_<millis>.pem; it is the
	 * record used to decide what to delete from the store later.
	 */
	private final String OLD_CERTS_DIR = "/common/pns/oldcerts/";
	private String accessTokenURL;
	private String refreshToken;
	private String refreshUUID;
	private String caCertsURL;
	private String httpProxyAddress;
	private String httpProxyUsername;
	private String httpProxyPassword;
	private String accessToken;
	private String refreshTokenURL;

	public CloudOnboardingCACertsHandler() throws Exception {
		// The && short-circuits, so onboardingdetails is not read when machineaccountdetails is
		// empty; both must succeed because the token call needs the URL, refresh token and proxy
		// fields set here.
		if (fetchDatafromMachineAccountDetails() && fetchDatafromonBoardingDetails()) {
			LOG.info(
					"CloudOnboardingCACertsHandler :fetch Data from DB for machineaccountdetails and onboardingdetails successful");
			callCreateAccessToken();
			// Must follow the token call because it sends accessToken as its credential; if the
			// token reply was not 200, accessToken is still null at this point.
			deleteUnusedRefreshTokenFromFOS();
		} else {
			LOG.info(
					"CloudOnboardingCACertsHandler :Unable to fetch Data from DB for either machineaccountdetails or onboardingdetails.");
			throw new RuntimeException("Object not created");
		}
	}

	/* Fetch data from machine account details */
	private boolean fetchDatafromMachineAccountDetails() throws Exception {
		CCMConnector con = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		boolean status = false;
		try {
			con = new CCMConnector();
			String sql = "SELECT * FROM machineaccountdetails";
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// Only the first row is used; any further rows are ignored.
			if (rs.next()) {
				status = true;
				isPushEnabled = true;
				accessTokenURL = rs.getString("accesstokenurl");
				caCertsURL = rs.getString("cacerturl");
				refreshUUID = rs.getString("refreshuuid");
				refreshToken = rs.getString("refreshtoken");
				refreshTokenURL = rs.getString("refreshtokenurl");
			} else {
				LOG.debug("Unable to fetch Data from machineaccountdetails");
			}
		} catch (Exception e) {
			// Query failures are logged and turned into false, which makes the constructor throw;
			// an exception while closing in finally still propagates.
			LOG.error("Error :: ", e);
			return status;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
			if (con != null) {
				con.close();
				con = null;
			}

		}
		return status;
	}

	/* Fetch data from onboarding details */
	private boolean fetchDatafromonBoardingDetails() throws Exception {
		CCMConnector con = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		boolean status = false;
		try {
			con = new CCMConnector();
			String sql = "SELECT * FROM onboardingdetails";
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				status = true;
				httpProxyAddress = rs.getString("httpproxyaddress");
				httpProxyUsername = rs.getString("proxyusername");
				httpProxyPassword = rs.getString("proxypassword");
				// Read the same way as the machine account row: only the first row counts, and the
				// proxy fields stay null when there is none.
				isCiscoManaged = rs.getBoolean("enabletrustcacertificate");
			} else {
				LOG.debug("Unable to fetch Data from machineaccountdetails");
			}
		} catch (Exception e) {
			LOG.error("Error :: ", e);
			return status;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
			if (con != null) {
				con.close();
				con = null;
			}

		}
		return status;
	}

	/* Create access token API call */
	private void callCreateAccessToken() throws Exception {
		CloudOnboarding objCloud = new CloudOnboarding();
		String responseCode = null;
		String grantType = "refresh_token";
		StringBuilder sResponse = objCloud.createAccessToken(grantType, refreshToken, accessTokenURL, httpProxyAddress,
				httpProxyUsername, httpProxyPassword);
		LOG.debug("RESPONSE received");
		// The reply is parsed as status code, first comma, JSON body; for
		// "200,{\"access_token\":\"abc\"}" responseCode is "200" and the body after the first
		// comma yields "abc". A non-numeric prefix makes parseInt throw out of the constructor.
		if (sResponse != null && !sResponse.toString().equals("") && sResponse.toString().contains(",")) {
			responseCode = sResponse.toString().substring(0, sResponse.toString().indexOf(","));
			if (Integer.parseInt(responseCode) == 200) {
				String JSONResponse = sResponse.toString().substring((sResponse.toString().indexOf(",") + 1),
						sResponse.length());
				JSONObject jsonObject = new JSONObject(JSONResponse);
				accessToken = jsonObject.get("access_token").toString();
				LOG.debug("ACCESSTOKEN Created Successfully");
			}
		}
	}

	/* Call FOS to get the ca certs */
	protected void getCACerts() throws Exception {
		HttpsURLConnection https = null;
		String addressProtocol = null;
		HttpHost proxy = null;
		RequestConfig config = null;
		HttpsConnectionHandler.getInstance(true);
		CloudOnboarding cloudOnboarding = new CloudOnboarding();
		LOG.debug("******************Inside getCACert*****************");
		StringBuilder sResponse = new StringBuilder();
		CloudOnboarding cloudOnboardingCall = new CloudOnboarding();
		DataOutputStream dso = null;
		BufferedReader reader = null;
		try {
			LOG.debug("Initializing the https connection for GET");
			URL Url = new URL(caCertsURL);
			if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
				addressProtocol = httpProxyAddress.substring(0, httpProxyAddress.indexOf(":"));
			}
			CloseableHttpClient httpClient = cloudOnboardingCall.getHttpClient(Url, httpProxyAddress, httpProxyUsername,
					httpProxyPassword);
			// Host and port travel in the target; getPort supplies 443 when the URL names no port.
			HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");
			// Only the path of caCertsURL goes on the request line.
			HttpGet httpGet = new HttpGet(new URL(caCertsURL).getPath());

			if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
				URL proxyUrl = new URL(httpProxyAddress);
				proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort(), addressProtocol);
				// Both branches use 30-second connect and socket timeouts; only the proxy differs.
				config = RequestConfig.custom().setProxy(proxy).setConnectTimeout(30 * 1000).setSocketTimeout(30 * 1000)
						.build();
			} else {
				config = RequestConfig.custom().setConnectTimeout(30 * 1000).setSocketTimeout(30 * 1000).build();
			}
			httpGet.setConfig(config);
			// A fresh tracking ID per request is sent as a header and logged, so a request can be
			// matched across both sides.
			String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
			httpGet.setHeader("Content-Type", "application/json");
			httpGet.setHeader("trackingID", UUID_temp);
			httpGet.setHeader("Authorization", "Bearer " + accessToken);
			httpGet.setHeader("RefreshUuid", refreshUUID);
			LOG.info("TRACKING ID" + UUID_temp);
			LOG.debug("Executing request " + httpGet.getRequestLine() + " to " + target + " via " + proxy);
			if (httpClient == null) {
				LOG.info("httpclient is null");
			}
			CloseableHttpResponse response = httpClient.execute(target, httpGet);
			int resCode = response.getStatusLine().getStatusCode();
			LOG.debug("https.getResponseCode():::::::::::" + resCode);
			// At this point sResponse holds only the status digits, so the parseInt below reads
			// the code; on 200 a comma and the body are added, giving the same code,body form as
			// the token reply.
			sResponse.append(resCode);
			if (Integer.parseInt(sResponse.toString()) == 200) {
				sResponse.append(",");
				sResponse.append(EntityUtils.toString(response.getEntity()));
			}
			if (sResponse != null && !sResponse.toString().equals("")) {
				LOG.debug("***CACERTS****" + sResponse.toString());
				// Splitting on every comma leaves the code in temp[0] and the certificate strings
				// in the rest. For the body {"certs":["A","B"]} the pieces are "200",
				// {"certs":["A" and "B"]}, which the next two lines trim to "A" and "B".
				String[] temp = sResponse.toString().split(",");
				if (temp[0].equalsIgnoreCase("200")) {

					// The first certificate is the text after the first '[' up to a comma; the
					// next line cuts the last one at ']'. With a single certificate both trims
					// apply to temp[1].
					temp[1] = temp[1].split("\\[")[1].split(",")[0];
					temp[temp.length - 1] = temp[temp.length - 1].split("\\]")[0];
					for (int i = 1; i < temp.length; i++) {

						// Escaped \n sequences from the JSON text become real line breaks so each
						// file is multi-line PEM; the quotes are stripped next.
						temp[i] = (temp[i].replace("\\n", System.lineSeparator()));
						temp[i] = temp[i].replaceAll("\"", "");

						// Files are numbered from Cert_1.pem upward. A run returning fewer
						// certificates overwrites only the low numbers, so higher-numbered files
						// from an earlier run are deleted after this loop.
						String fileName = "Cert_" + i + ".pem";
						FileOutputStream out = new FileOutputStream(new File(NEW_CERTS_DIR + fileName));
						byte[] bytearray = temp[i].getBytes();

						out.write(bytearray);
						// Two newline bytes (10) end each written certificate file.
						out.write(10);
						out.write(10);
						out.close();
						LOG.debug("***CACERTS****" + i + "th cert written to newcerts");

					}
					// Written indices run 1 to temp.length-1, so deletion starts one past the last
					// and stops at the first missing file; after an earlier run of five and a
					// current run of three, temp.length is 4, Cert_4 and Cert_5 go and the loop
					// stops at Cert_6.
					for (int k = temp.length; new File(NEW_CERTS_DIR + "Cert_" + k + ".pem").delete(); k++) {
						LOG.debug("***CACERTS****" + k + "th cert removed from newcerts");
					}
				} else
					LOG.error("***CACERTS*** RECEIVED ERROR RESPONSE, ERROR CODE :" + temp[0]);
			}

			LOG.debug("************POST Connection Ends********");

		} catch (ConnectException connEx) {
			LOG.error("Connection timeout Exception:", connEx);
			throw connEx;
		} catch (SocketTimeoutException socEx) {
			LOG.error("Socket Timeout Exception:", socEx);
			throw socEx;
		} catch (Exception e) {
			LOG.error("Exception: ", e);
			throw e;
		} finally {
			try {
				if (dso != null)
					dso.close();
				if (reader != null)
					reader.close();
				if (https != null)
					https.disconnect();

			} catch (Exception e) {
				LOG.error("Exception: ", e);
			}
		}
	}

	/*
	 * Method for adding and removing ca certs from tomcat trust
	 */
	protected void manageCACerts() throws Exception {
		try {
			LOG.debug("***CACERTS**** Manage ca certs");
			CertificateManager certificateManager = CertificateManager.getInstance();
			// The store's own directory is listed so its current .pem files can be compared by
			// fingerprint.
			String tomcatCertsDir = certificateManager.getTrustCertsDirectory("tomcat");

			File newcerts_f = new File(NEW_CERTS_DIR);
			File[] newfiles = newcerts_f.listFiles();
			File oldcerts_f = new File(OLD_CERTS_DIR);
			File[] oldfiles = oldcerts_f.listFiles();
			File filePath = new File(tomcatCertsDir);
			File[] pemfiles = filePath.listFiles();
			ArrayList<File> tomcatpemfiles = new ArrayList<>();
			// Only names containing ".pem" are compared; the three listings are taken once here
			// and shared by both steps below.
			for (File f : pemfiles) {
				if (f.getName().contains(".pem")) {
					tomcatpemfiles.add(f);
					LOG.debug(".pem file added to arrayList" + f.getName());
				}
			}
			/* Method for uploading new certs found into tomcat-trust */
			addNewCertstoTomcatTrust(newfiles, oldfiles, tomcatpemfiles);
			/* Method for removing expired certs from tomcat trust */
			removeExpiredCertsfromTomcatTrust(newfiles, oldfiles, tomcatpemfiles);
		} catch (Exception e) {
			// Failures are logged and not rethrown, so a caller cannot tell a partial update from
			// a full one.
			LOG.error("Exception e" + e);
		}

	}

	/*
	 * Method for uploading new certs found into tomcat-trust
	 */

	private void addNewCertstoTomcatTrust(File[] newcerts, File[] oldcerts, ArrayList<File> tomcatcerts)
			throws Exception {
		CertificateManager certificateManager = CertificateManager.getInstance();
		String certGroup = "product-cpi";
		String certType = "trust-certs";
		String certName = "tomcat-trust";
		String newcertFP = null;
		String oldcertFP = null;
		String tomcatcertFP = null;
		ArrayList<String> fp = new ArrayList<>();
		CertificateFactory fact = CertificateFactory.getInstance("X.509");
		FileInputStream is_newCert = null;
		FileInputStream is_tomcat = null;
		X509Certificate cer_new = null;
		X509Certificate cer_tomcat = null;
		Util util = new Util();
		FileInputStream fis = null;
		FileOutputStream os_oldcert = null;
		DataInputStream dis = null;

		try {
			// Each new certificate is compared with every store .pem by SHA-1 fingerprint until
			// the first match; with no store .pem files every new certificate is uploaded.
			for (int i = 0; i < newcerts.length; i++) {
				boolean certFound = false;
				for (File f : tomcatcerts) {
					is_newCert = new FileInputStream(newcerts[i]);
					is_tomcat = new FileInputStream(f);
					cer_new = (X509Certificate) fact.generateCertificate(is_newCert);
					cer_tomcat = (X509Certificate) fact.generateCertificate(is_tomcat);
					newcertFP = Util.getCertFingerprint(cer_new, "SHA-1");
					LOG.debug("***CACERTS**** new cert fp" + newcertFP);
					tomcatcertFP = Util.getCertFingerprint(cer_tomcat, "SHA-1");
					LOG.debug("***CACERTS**** cert fp" + tomcatcertFP);
					if (newcertFP.equals(tomcatcertFP)) {
						certFound = true;
						LOG.debug("Same Certs" + newcertFP);
						break;
					}
				}
				// An unmatched certificate is uploaded under its Cert_N.pem file name, then copied
				// into oldcerts so a later run can remove it once it drops out of the download.
				if (!certFound) {
					LOG.debug("Diff Certs" + newcertFP);
					File path = new File(newcerts[i].toString());
					fis = new FileInputStream(path);
					dis = new DataInputStream(fis);
					// The array is sized to the file length, so readFully loads the whole PEM file
					// in one read.
					byte[] keyBytes = new byte[(int) path.length()];
					dis.readFully(keyBytes);
					dis.close();
					String out = new String(keyBytes);
					String description = newcerts[i].getName() + " description";
					certificateManager.uploadCertificate(certGroup, certType, certName, newcerts[i].getName(),
							"Dummy Root cert", keyBytes, description);

					LOG.debug("Uploaded to Tomcattrust ");
					// The millisecond timestamp in the name keeps copies made in separate calls
					// from sharing a file name.
					os_oldcert = new FileOutputStream(
							new File(OLD_CERTS_DIR + "certs_" + System.currentTimeMillis() + ".pem"));
					Files.copy(Paths.get(NEW_CERTS_DIR + newcerts[i].getName()), os_oldcert);
					LOG.debug("Uploaded to Oldcerts ");
				}
			}
		} catch (Exception ex) {
			LOG.error("Error :: ", ex);
			throw ex;
		} finally {
			if (os_oldcert != null) {
				os_oldcert.close();
				os_oldcert = null;
			}
			if (is_newCert != null) {
				is_newCert.close();
				is_newCert = null;
			}
			if (is_tomcat != null) {
				is_tomcat.close();
				is_tomcat = null;
			}
			if (dis != null) {
				dis = null;
			}
			if (fis != null) {
				fis = null;
			}
		}
	}

	/*
	 * Method for removing expired certs from tomcat trust
	 */
	private void removeExpiredCertsfromTomcatTrust(File[] newcerts, File[] oldcerts, ArrayList<File> tomcatcerts)
			throws Exception {
		CertificateManager certificateManager = CertificateManager.getInstance();
		CertUtil certUtil = new CertUtil();
		String certGroup = "product-cpi";
		String certType = "trust-certs";
		String certName = "tomcat-trust";
		String newcertFP = null;
		String oldcertFP = null;
		String tomcatcertFP = null;
		ArrayList<String> fp = new ArrayList<>();
		CertificateFactory fact = CertificateFactory.getInstance("X.509");
		FileInputStream is_newCert = null;
		FileInputStream is_oldCert = null;
		X509Certificate cer_new = null;
		X509Certificate cer_old = null;
		Util util = new Util();
		try {
			// Each certificate recorded in oldcerts is searched for in the latest download; one
			// that is missing is removed from the store and from oldcerts. An empty newcerts
			// therefore removes every recorded certificate.
			for (int i = 0; i < oldcerts.length; i++) {
				boolean certFound = false;
				for (int j = 0; j < newcerts.length; j++) {
					is_newCert = new FileInputStream(newcerts[j]);
					is_oldCert = new FileInputStream(oldcerts[i]);
					cer_new = (X509Certificate) fact.generateCertificate(is_newCert);
					cer_old = (X509Certificate) fact.generateCertificate(is_oldCert);
					newcertFP = Util.getCertFingerprint(cer_new, "SHA-1");
					LOG.debug("***CACERTS**** new cert fp" + newcertFP);
					oldcertFP = Util.getCertFingerprint(cer_old, "SHA-1");
					LOG.debug("***CACERTS**** cert fp" + oldcertFP);
					if (newcertFP.equals(oldcertFP)) {
						certFound = true;
						LOG.debug("Same Certs" + newcertFP);
						break;
					}
				}
				if (!certFound) {
					X509Certificate x509Certificate = CertUtil.loadCertFromFile(oldcerts[i]);
					String distinguishedName = x509Certificate.getSubjectDN().getName();
					// The store entry to delete is named from the certificate's subject common
					// name with .pem added.
					String commonName = CertUtil.getCertSubjCN(distinguishedName) + ".pem";

					certificateManager.deleteTrustCertificate(certGroup, certType, certName, commonName);
					LOG.debug("***CACERTS****deleting the cert from Tomcat");

					File deleteFile = oldcerts[i];
					deleteFile.delete();
					// Clears the slot in the array passed in by manageCACerts, so that array no
					// longer lists the deleted file.
					oldcerts[i] = null;
					LOG.debug("***CACERTS****deleting the cert from oldecrets");

				}
			}
		} catch (Exception ex) {
			LOG.error("Error :: ", ex);
			throw ex;
		} finally {

			if (is_oldCert != null) {
				is_oldCert.close();
				is_oldCert = null;
			}

			if (is_newCert != null) {
				is_newCert.close();
				is_newCert = null;
			}
		}
	}

	/*
	 * Method for deleting unused refreshtokens from FOS
	 */
	private void deleteUnusedRefreshTokenFromFOS() throws Exception {
		CCMConnector con = null;
		CCMConnector con1 = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmt1 = null;
		String refreshUUID = null;
		CloudOnboarding objCloud = null;
		try {
			objCloud = new CloudOnboarding();
			con = new CCMConnector();
			con1 = new CCMConnector();
			// Rows named PNS_RUUID hold earlier refresh UUIDs whose tokens are to be deleted
			// remotely.
			String sql = "SELECT * from scratch where name = 'PNS_RUUID'";
			String sql1 = "DELETE from scratch where content = " + "?";
			pstmt = con.prepareStatement(sql);
			pstmt1 = con.prepareStatement(sql1);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				refreshUUID = rs.getString("content");
				StringBuilder sResponseDeleteAPI = objCloud.deleteRefreshToken(accessToken, refreshUUID,
						httpProxyAddress, httpProxyUsername, httpProxyPassword, refreshTokenURL);
				LOG.debug("*********sResponse for DELETE API********" + sResponseDeleteAPI);
				if (sResponseDeleteAPI != null && !sResponseDeleteAPI.toString().equals("")) {
					// The reply is the bare status code; only 204 removes the scratch row, so a
					// UUID that failed stays in scratch and is tried again the next time the class
					// is constructed.
					if ((Integer.parseInt(sResponseDeleteAPI.toString())) == 204) {
						pstmt1.setString(1, refreshUUID);
						pstmt1.execute();
						LOG.debug("Machine Account Deleted Successfully from FOS");
					} else {
						LOG.debug("Error in deleting Machine Account from FOS");
					}
				}
			}
		} catch (SQLException e) {
			LOG.error("SQLException while deleting the MACHINEACCOUNT ", e);
		} catch (Exception e) {
			LOG.error("failed in DELETE ", e);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
			if (con != null) {
				con.close();
				con = null;
			}
			if (pstmt1 != null) {
				pstmt1.close();
				pstmt1 = null;
			}
			if (con1 != null) {
				con1.close();
				con1 = null;
			}
		}
	}

	/**
	 * URL.getPort returns -1 when the URL names no port; 443, the HTTPS default, is used then.
	 */
	private int getPort(URL url) {
		return url.getPort() != -1 ? url.getPort() : 443;
	}

}
