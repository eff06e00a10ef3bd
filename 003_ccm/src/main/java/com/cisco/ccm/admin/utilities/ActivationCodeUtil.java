package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.security.CCMDecryption;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.sql.ResultSet;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class ActivationCodeUtil {

	private static Log LOG = LogFactory.getLog(ActivationCodeUtil.class);
    private static final String AUTH_BASIC = "Basic";
    private static final String COLON = ":";
    private static final String SPACE = " ";

	/**
	 * This is a utility method to decrypt the activation id given a string
	 * representation of an encrypted activation id that will be decoded and
	 * decrypted.
	 *
	 * @param encryptedActivationId is the hex string of the encrypted activation id.
	 * @return String is the decrypted value of the provided string. If a string
	 * cannot be decrypted an exception will be thrown.
	 */
	public static String decryptActivationId(String encryptedActivationId) throws Exception {
		CCMDecryption decryptor = new CCMDecryption();
		String code = "";
		try {
			// Attempt to decrypt the given activation id
			code = decryptor.decryptPassword(
					CCMDecryption.hexToByte(encryptedActivationId));

		} catch (Exception e){
            // The cause is not attached, so callers see only this message and not the decrypt
            // error.
            throw new Exception("Exception thrown during decryptActivationId");
        }
		return code;
	}

	/**
	 * This is a utility method to construct the POST object that will be used to
	 * invoke the CCMAct restAPI to create an activation code. The request carries
	 * a basic authorization header with the credentials of a standard super user.
	 *
	 * @param url The location of the CCMAct restAPI to create an activation code
	 * @param sb An StringBuilder containing the JSON for the POST
	 * @return Object that contains the actual POST that needs to be created
	 * @throws IOException Thrown if there are I/O errors
	 *
	 */
	public static HttpPost buildPost(String url, StringBuilder sb) throws IOException, Exception {
		//Setup the POST that will be sent to CCMAct
		HttpPost post = new HttpPost(url);

		//Setup request header with application/json and authorization
		post.setHeader( "Content-Type", "application/json" );
		// The header can be an empty string when no super user or credential is found; the request
		// is still sent.
		post.setHeader("Authorization", getBasicAuthorization());

		//Format the POST JSON line and set the entity to the formatted string
		StringEntity se = new StringEntity(sb.toString());
		post.setEntity(se);

		return post;
	}

	/**
	 * This is a utility method to fetch the FQDN of the publisher that will be used as
	 * the connection manager destination of the activation code REST call.
	 *
	 * @param dbConnector Reference to a working database connector object.
	 * @return String containing the canonical name of the publisher.
	 *
	 */
	public static String getPublisherFqdn(CCMConnector dbConnector) throws Exception {
		String fqdn = null;

		try {
			//Fetch the host name of the publisher node to get its FQDN
			InetAddress addr = InetAddress.getByName(getPublisherHostname(dbConnector));
			// The publisher host comes from the row with tknodeusage=0 and tkprocessnoderole=1. An
			// unresolvable name gives UnknownHostException, which is rethrown with its text.
			if (null == addr || null == addr.getCanonicalHostName()) {
				throw new Exception("InetAddress.getCanonicalHostName() is returning null for publisher FQDN lookup");
			}

			fqdn = addr.getCanonicalHostName();
		} catch (UnknownHostException e) {
            throw new Exception("Failed to find a reachable publisher host" + e);
		}

        if (null == fqdn) {
            throw new Exception("Publishers FQDN was unable to be found");
        }

		return fqdn;
	}

	public static String getPublisherHostname(CCMConnector dbConnector) throws Exception {
		ResultSet rs = null;

		String hostname = null;

		try {
			// Only the first matching row is read; with none, hostname stays null and the check
			// below throws.
			rs = dbConnector.executeQuery("SELECT name FROM processnode WHERE tknodeusage=0 AND tkprocessnoderole=1;");

			if (rs.next()) {
				hostname = rs.getString("name");
			}
		} catch(Exception e) {
			throw new Exception("Failed to find hostname for publisher :: " + e.getMessage(), e);
		} finally {
			if (null != rs) {
				try {
					rs.close();
					rs = null;
				} catch(Exception e) {
					throw new Exception("Failed to properly close a ResultSet", e);
				}
			}
		}

		if (null == hostname) {
			throw new Exception("Failed to find publisher hostname");
		}

		return hostname;
	}

	public static HttpClient createClient() throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {
		SchemeRegistry registry = new SchemeRegistry();
        // Only https on default port 8443 is registered, with strict host-name checking, so plain
        // http URLs cannot be executed by this client.
        registry.register(new Scheme(
                "https", 8443,
                new SSLSocketFactory(CustomSocketFactory.getDefault(), new StrictHostnameVerifier())));
        ClientConnectionManager ccm = new BasicClientConnectionManager(registry);

        return new DefaultHttpClient(ccm);
	}

	/**
	 * Main utility method that will make the Httpclient execute the created HttpPost.
	 *
	 * @param strUrl
	 * @param sb
	 * @return boolean 'true' if the response status equals successCode
	 * @throws Exception failed to create the given request object
	 */
	public static boolean callActivationCodeAPI(String strUrl, StringBuilder sb, int successCode) throws Exception {

		// Assume that the request was successful
        boolean success = true;

		try {
			try {
				// Attempt to build the Http Request to trigger the activation code API
				HttpClient client = createClient();
				HttpResponse response;

				response = client.execute(buildPost(strUrl, sb));

				HttpEntity entity = response.getEntity();
	            // The body is read fully and thrown away, which consumes the entity so the single
	            // connection of the basic manager is released.
	            EntityUtils.toString(entity);

	            // Fail unless the response status is the expected one
				int responseCode = response.getStatusLine().getStatusCode();
	            if (responseCode != successCode)
	            {
	                success = false;
	                // This throw is caught by the inner catch and wrapped, then the outer catch
	                // rewraps it as text only, so callers always get one Exception without a
	                // cause. The method never returns false.
	                throw new Exception("failed to create activation code, response status is " + response.getStatusLine().getStatusCode());
	            }
			} catch (Exception e) {
	            success = false;
				throw new Exception("Failed to create activation code with post request to CCMAct", e);
			}
		} catch (Exception e) {
			success = false;
			throw new Exception("IOException in calling activationcode API :" + e);
		}
        return success;
	}

	/**
	 * Utility method that builds the basic authorization header. It will fetch the
	 * applicationuser name of a standard super user who's credentials are used to access CCMAct.
	 *
	 * @return String that is the basic authorization part of the request header
	 * @throws Exception Thrown if a generic exception occurs in the method
	 */
	protected static final String getBasicAuthorization()
			throws Exception {

		// Initialize variables and queries
		CCMConnector con = null;
		String superUser = null;

		try {
			// Create a connection to the database
			con = new CCMConnector();

			// Prepare the SQL query to select a standard super user
			String sql = "SELECT applicationuser.* FROM applicationuser, applicationuserdirgroupmap, dirgroup, credential WHERE applicationuserdirgroupmap.fkapplicationuser=applicationuser.pkid AND applicationuserdirgroupmap.fkdirgroup=dirgroup.pkid AND dirgroup.name='Standard CCM Super Users' AND credential.fkapplicationuser=applicationuser.pkid AND credential.credentials IS NOT NULL ORDER by applicationUser.isstandard DESC";

			// Execute the select super user query
			LOG.debug(sql);
			try (ResultSet rs = con.executeQuery(sql)) {
				// Set local variables to the result of the queries
				if (rs.next()) {
					superUser = rs.getString("name");
				}
			}
		} finally {
			// Close open database resources
			if (con != null) {
				try {
					con.close();
					con = null;
				} catch (Exception e) {
					LOG.error(e);
				}
			}
		}

		// Get the credentials used to access CCMAct
		if (null != superUser) {
			try {
				AuthenticationImpl authentication = new AuthenticationImpl();
				String credentials = authentication.getApplicationCredential(superUser);

				// Generate the basic authorization encoding
				String authorization = superUser + COLON + credentials;
				// Basic scheme: "name:credential" in UTF-8 then Base64. For example "a:b" becomes
				// "Basic YTpi".
				return new String(AUTH_BASIC + SPACE + DatatypeConverter.printBase64Binary(authorization.getBytes("UTF-8")));
			} catch (IMSexception e) {
				LOG.error("Error getting applicationuser.name credentials :: ", e);
			}
		}
		// An empty string here means no super user was found or the credential lookup raised
		// IMSexception.
		return "";
	}
}
