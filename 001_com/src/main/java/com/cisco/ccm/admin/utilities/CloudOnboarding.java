package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.CloudOnboardingBean;
import com.cisco.ccm.security.CCMEncryption;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.codehaus.jettison.json.JSONObject;

/**
 * Holds no endpoint configuration of its own: hosts, tokens and proxy settings arrive as
 * arguments, except for the identity URLs written into createAccessTokenFromAssertion and
 * createAssertion.
 */
public class CloudOnboarding {

    /** *DECLARE AND INTIALIZE LOGGER CLASS VARIABLE** */
    private static final Log LOG = LogFactory.getLog(CloudOnboarding.class);
    
    /**
     * Stream for the request body of whichever request method last opened one; it is a field
     * rather than a local, so the finally blocks of every request method close whatever stream it
     * currently holds.
     */
    DataOutputStream dso = null;
    /**
     * Reader over a success response body, assigned only when a method sees its expected success
     * code; shared across methods in the same way as dso and closed in the finally blocks.
     */
    BufferedReader reader = null;
    /**
     * Replaced with a new CloudOnboardingBean by several methods just before they pick the client
     * ID and secret pair from its getters.
     */
    CloudOnboardingBean cloudOnboardingBean = null;
    /**
     * Tracking ID stored by createAccessToken in either of its branches, just before the request
     * goes out; stays null on a new instance until that method gets that far.
     */
    private String lastReqTrackingId = null;

    /**
     * This method creates machine accounts for cluster registration with cloud with required machine account credentials
     * It posts to the management service for the given cluster id.
     * @param serviceAddress
     * @param accessToken
     * @param clusterId
     * @param httpProxyAddress
     * @param httpProxyUsername
     * @param httpProxyPassword
     * @return response code, followed by the response body on success
     * @throws Exception
     */
    public StringBuilder createFusionMachineAccount(String serviceAddress, String accessToken, String clusterId,
            String httpProxyAddress, String httpProxyUsername, String httpProxyPassword) throws Exception {
    	
        String machineAccountUrl = "https://" + serviceAddress + "/v1/machine_accounts";
        HttpsURLConnection https = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        LOG.debug("Starting execution of FusionMahcineAccount");
        StringBuilder sResponse = new StringBuilder();

        try {
            LOG.debug("Initializing the https connection for POST to Url :" + machineAccountUrl);
            URL Url = new URL(machineAccountUrl);
            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                String proxy = getProxy(httpProxyAddress);
                int port = getPort(httpProxyAddress);
                // Empty strings go in the two positions where the token methods pass the client ID
                // and secret; authorization for this call comes from the Bearer header set below.
                https = httpsConn.getProxyURLConnection(Url, "", "", proxy, port, httpProxyUsername, httpProxyPassword);
                LOG.debug("PROXY  :   " + proxy);
                LOG.debug("PORT  :   " + port);
            } else {
                https = httpsConn.getHttpsURLConnection(Url, "", "");
            }
            // setDoOutput(true) must precede getOutputStream, which otherwise throws
            // ProtocolException; together with the body write it makes this a request with
            // content.
            https.setRequestMethod("POST");
            https.setDoOutput(true);
            https.setDoInput(true);

            // Despite its name the body is JSON, for example
            // {"connector_type":"ucm_mgmt","cluster_id":"<clusterId>"}.
            JSONObject sRequestXml = new JSONObject();
            sRequestXml.put("connector_type", "ucm_mgmt");
            sRequestXml.put("cluster_id", clusterId);
            
            // The tracking ID is FMS_ followed by a random UUID; it is sent as a header and logged
            // at info level so a single request can be matched across logs.
            String UUID_temp = "FMS_" + String.valueOf(UUID.randomUUID());
            https.setRequestProperty("Authorization",  "Bearer " + accessToken);
            https.setRequestProperty("Content-Type", "application/json");
            https.setRequestProperty("trackingID", UUID_temp);
            LOG.info("TRACKING ID :" + UUID_temp);
            // Both timeouts are 50 seconds; they are set before getOutputStream, which is the call
            // that opens the connection, so the connect timeout takes effect.
            https.setConnectTimeout(50000);
            https.setReadTimeout(50000);
            // writeBytes keeps only the low eight bits of each char, so the JSON is sent correctly
            // only while every character is at or below U+00FF.
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml.toString());
            dso.flush();


            // getResponseCode does not throw on an error status such as 401; the method then
            // returns just those digits, with no comma or body.
            int resCode = https.getResponseCode();
            LOG.debug("response code is :" + resCode);
            sResponse.append(resCode);
            // At this point the builder holds only the digits of the status code, so parsing it
            // back gives resCode; on 200 the result becomes, for example, 200,{...}, and otherwise
            // stays as 404 or similar.
            if (Integer.parseInt(sResponse.toString()) == 200) {
                sResponse.append(",");
                // Lines are joined without their line breaks, which leaves a JSON body intact but
                // merges any multi-line text.
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));
                if (reader != null) {
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }

        } catch (java.net.ConnectException connEx) {
            // Connect and socket timeouts are logged under their own messages and rethrown
            // unchanged, so callers can still tell a refused or timed-out connection apart from
            // other failures.
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (java.net.SocketTimeoutException socEx) {
            LOG.error("Socket Timeout Exception:", socEx);
            throw socEx;
        } catch (Exception e) {
            LOG.error("Exception: ", e);
            throw e;
        } finally {
            // Cleanup failures are logged and not rethrown, so they never replace an exception
            // already propagating or the response about to be returned.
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
        LOG.debug("Completed execution of FusionMahcineAccount");
        return sResponse;
    }
    
    /**
     * This method creates refresh token from FOS server with Hybrid Push Notifications app credentials chosen by the refresh URL
     * @param custName
     * @param voucher
     * @param voucherSignature
     * @param elmPublicCert
     * @param intermediateCert
     * @param ucmPublisherHostname
     * @param refreshURL
     * @param httpProxyAddress
     * @param httpProxyUsername
     * @param httpProxyPassword
     * @return response code, followed by the response body with refresh token on success
     * @throws Exception
     */
    
    public StringBuilder createRefresh(String custName,
    							String voucher,
    							String voucherSignature,
    							String elmPublicCert,
    							String intermediateCert,
    							String ucmPublisherHostname,
    							String refreshURL,
    							String httpProxyAddress, String httpProxyUsername, String httpProxyPassword) throws Exception {
        
        HttpsURLConnection https = null;
        String addressProtocol = null;
        HttpHost proxy = null;
        RequestConfig config = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        LOG.debug("******************Inside Cloud On Boarding createRefresh*****************");
        StringBuilder sResponse = new StringBuilder();

        String clientID;
        String clientSecret;
        
        // A fresh bean is created for each call; its getters supply the client ID and secret that
        // go into a Basic header on the HttpClient path or to the connection handler on the other
        // path.
        cloudOnboardingBean = new CloudOnboardingBean();
        
        // A refreshURL containing the hostname tested here selects the getID3/getID4 pair, and any
        // other URL selects getID1/getID2; a null refreshURL throws NullPointerException before
        // any request is made.
        if(refreshURL.contains("fos-e.wbx2.com")) {
        	clientID = cloudOnboardingBean.getID3();
        	clientSecret = cloudOnboardingBean.getID4();
        } else {
        	clientID = cloudOnboardingBean.getID1();
        	clientSecret = cloudOnboardingBean.getID2();
        }

        if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
            addressProtocol = httpProxyAddress.substring(0, httpProxyAddress.indexOf(":"));
        }
        try {
            LOG.debug("Initializing the https connection for POST to Url :" + refreshURL);

            if (httpProxyAddress != null && !httpProxyAddress.equals("")
                    && (!addressProtocol.equalsIgnoreCase("http")
                            || (httpProxyUsername != null && !httpProxyUsername.equals("")
                            || (httpProxyPassword != null && !httpProxyPassword.equals(""))))) {

                URL Url = new URL(refreshURL);
                // getHttpClient supplies the TLS socket factory and any proxy credentials, and
                // returns null if its setup fails.
                httpClient = getHttpClient(Url, httpProxyAddress, httpProxyUsername, httpProxyPassword);
                // The target carries the URL's port, or 443 when the URL has none, and the request
                // line holds only the path, so any query part of refreshURL is not sent.
                HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");
                HttpPost httpPost = new HttpPost(new URL(refreshURL).getPath());

                if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                    // new URL needs a scheme here, so a bare host:port proxy string throws
                    // MalformedURLException, although getProxy and getPort would accept it.
                    URL proxyUrl = new URL(httpProxyAddress);
                    // This two-argument HttpHost uses the http scheme to reach the proxy even when
                    // the proxy URL says https; getPort returns -1 when the proxy URL has no port.
                    proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort());
                    config = RequestConfig.custom().setProxy(proxy).build();
                } else {
                    config = RequestConfig.custom().build();
                }

                httpPost.setConfig(config);
                // This JSON matches the body built on the other path: customerName, voucher,
                // voucherSignature, elmPublicCert, an optional intermediateCert and
                // ucmPublisherHostname.
                JSONObject sRequestXml = new JSONObject();
                sRequestXml.put("customerName", custName);
                sRequestXml.put("voucher", voucher);
                sRequestXml.put("voucherSignature",voucherSignature);
                sRequestXml.put("elmPublicCert", elmPublicCert);
                
                // When intermediateCert is null or empty the key is left out of the JSON
                // altogether rather than sent with an empty value.
                if(intermediateCert != null && !intermediateCert.isEmpty()){
                	sRequestXml.put("intermediateCert", intermediateCert);
                }

                sRequestXml.put("ucmPublisherHostname", ucmPublisherHostname);
                // StringEntity without a charset encodes as ISO-8859-1 with a text/plain type; the
                // explicit Content-Type header set below takes precedence, because HttpClient adds
                // the entity's type only when no such header is present.
                StringEntity entity = new StringEntity(sRequestXml.toString());

                String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
                httpPost.setHeader("Content-Type", "application/json");
                httpPost.setHeader("trackingID", UUID_temp);
                httpPost.setHeader("version", "smartlicense");
                // The value is Base64 of clientID:clientSecret, encoded from the platform default
                // charset; the other path hands the same pair to the connection handler instead.
                httpPost.setHeader("Authorization",  "Basic "
                        + new String(org.apache.commons.codec.binary.Base64
                                .encodeBase64((clientID + ":" + clientSecret).getBytes())));
                LOG.info("TRACKING ID" + UUID_temp);
                httpPost.setEntity(entity);

                LOG.debug("Executing request " + httpPost.getRequestLine() + " to " + target + " via " + proxy);
                // A null client means getHttpClient failed during setup; this check only logs that
                // case before execute is called.
                if(httpClient == null) {
                	LOG.info("httpclient is null");
                }
                // With an explicit target and a path-only request, HttpClient addresses the target
                // host and routes the request through the proxy given in the request config.
                response = httpClient.execute(target, httpPost);
                int resCode = response.getStatusLine().getStatusCode();
                LOG.debug("https.getResponseCode():::::::::::" + resCode);
                sResponse.append(resCode);
                // Success for this call is 201, not 200; the whole entity is read with
                // EntityUtils, so the result reads like 201,{...}.
                if (Integer.parseInt(sResponse.toString()) == 201) {
                    sResponse.append(",");
                    sResponse.append(EntityUtils.toString(response.getEntity()));
                }
            } else {
                // This path covers no proxy, or a plain http proxy with no credentials; here the
                // client ID and secret go to the connection handler, and no Authorization header
                // is set in this method.
                URL Url = new URL(refreshURL);
                if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                    String proxyAddress = getProxy(httpProxyAddress);
                    int port = getPort(httpProxyAddress);
                    https = httpsConn.getProxyURLConnection(Url, clientID, clientSecret, proxyAddress, port,
                            httpProxyUsername, httpProxyPassword);
                    LOG.debug("PROXY  :   " + proxyAddress);
                    LOG.debug("PORT  :   " + port);
                } else {
                    https = httpsConn.getHttpsURLConnection(Url, clientID, clientSecret);
                }
                https.setRequestMethod("POST");
                https.setDoOutput(true);
                https.setDoInput(true);

                JSONObject sRequestXml = new JSONObject();
                sRequestXml.put("customerName", custName);
                sRequestXml.put("voucher", voucher);
                sRequestXml.put("voucherSignature",voucherSignature);
                sRequestXml.put("elmPublicCert", elmPublicCert);
                
                if(intermediateCert != null && !intermediateCert.isEmpty()){
                	sRequestXml.put("intermediateCert", intermediateCert);
                }
                
                sRequestXml.put("ucmPublisherHostname", ucmPublisherHostname);

                String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
                https.setRequestProperty("Content-Type", "application/json");
                https.setRequestProperty("trackingID", UUID_temp);
                // Only createRefresh sends the version header, and it sends it on both of its
                // paths.
                https.setRequestProperty("version", "smartlicense");
                LOG.info("TRACKING ID" + UUID_temp);
                // The 30-second timeouts are set on this path only; the RequestConfig on the
                // HttpClient path is built with just a proxy.
                https.setConnectTimeout(30000);
                https.setReadTimeout(30000);
                dso = new DataOutputStream(https.getOutputStream());
                dso.writeBytes(sRequestXml.toString());
                dso.flush();


                int resCode = https.getResponseCode();
                LOG.debug("https.getResponseCode():::::::::::" + resCode);
                sResponse.append(resCode);
                // As on the HttpClient path, only 201 adds a comma and the response body to the
                // code.
                if (Integer.parseInt(sResponse.toString()) == 201) {
                    sResponse.append(",");
                    reader = new BufferedReader(new InputStreamReader(https.getInputStream()));
                    if (reader != null) {
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sResponse.append(line);
                        }
                    }
                }
            }
            LOG.debug("************POST Connection Ends********");
        } catch (java.net.ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (java.net.SocketTimeoutException socEx) {
            LOG.error("Socket Timeout Exception:", socEx);
            throw socEx;
        } catch (Exception e) {
            LOG.error("Exception: ", e);
            throw e;
        } finally {
            // Each resource is closed only if its own path created it, and the HttpClient response
            // is closed before its client.
            try {
                if (dso != null)
                    dso.close();
                if (reader != null)
                    reader.close();
                if (https != null)
                    https.disconnect();
                if (response != null)
                    response.close();
                if (httpClient != null)
                    httpClient.close();
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }
        LOG.debug("Completed execution createRefreshToken: ");
        return sResponse;
    }

    /**
     * This method creates access level token from FOS server with Hybrid Push Notifications app credentials chosen by the access token URL
     * @param granttype
     * @param refreshtoken
     * @param accessTokenURL
     * @param httpProxyAddress
     * @param httpProxyUsername
     * @param httpProxyPassword
     * @return response code, followed by the response body with access level token details on success
     * @throws Exception
     */
    
    public StringBuilder createAccessToken(String granttype, String refreshtoken, String accessTokenURL, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword) throws Exception {

        HttpsURLConnection https = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        String addressProtocol = null;
        HttpHost proxy = null;
        RequestConfig config = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        LOG.debug("******************Inside Cloud On Boarding createAccessToken*****************");
        StringBuilder sResponse = new StringBuilder();
        String clientID;
        String clientSecret;
        
        cloudOnboardingBean = new CloudOnboardingBean();
        
        // The credential pair is chosen by testing the lowercased URL for bts, so BTS in upper
        // case matches too; createRefresh, createOtp and createOrder test a hostname instead.
        if(accessTokenURL.toLowerCase().contains("bts")) {
        	clientID = cloudOnboardingBean.getID3();
        	clientSecret = cloudOnboardingBean.getID4();
        } else {
        	clientID = cloudOnboardingBean.getID1();
        	clientSecret = cloudOnboardingBean.getID2();
        }
        
        // As in createRefresh, a proxy address without a colon throws here, outside the try block.
        if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
            addressProtocol = httpProxyAddress.substring(0, httpProxyAddress.indexOf(":"));
        }
        try {
        	// Unlike createRefresh, any non-null password picks the HttpClient path even when it
        	// is empty. An http proxy with an empty user and a password of "" therefore comes
        	// here, while an empty user with a null password goes to the else branch.
        	if(httpProxyAddress != null && !httpProxyAddress.equals("") && 
        			(!addressProtocol.equalsIgnoreCase("http") || (httpProxyUsername != null && !httpProxyUsername.equals("") || httpProxyPassword != null))) {
        		
        		URL Url = new URL(accessTokenURL);
        		httpClient = getHttpClient(Url, httpProxyAddress, httpProxyUsername, httpProxyPassword);
        		HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");
        		HttpPost httpPost = new HttpPost(new URL(accessTokenURL).getPath());

        		if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
        			URL proxyUrl = new URL(httpProxyAddress);
        			proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort());
        			config = RequestConfig.custom().setProxy(proxy).build();
        		} else {
        			config = RequestConfig.custom().build();
        		}

        		httpPost.setConfig(config);

        		// The form body looks like
        		// grant_type=refresh_token&refresh_token=abc%2Bdef&self_contained_token=true; each
        		// value is URL-encoded in UTF-8, so a + or & inside the token stays within its
        		// field.
        		String sRequestXml = "grant_type="
        				+ URLEncoder.encode(granttype, "UTF-8");
        		sRequestXml += "&";
        		sRequestXml += "refresh_token="
        				+ URLEncoder.encode(refreshtoken, "UTF-8");

        		sRequestXml += "&";
        		sRequestXml += "self_contained_token=true";

        		String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
        		// The ID is recorded before the request is sent, so getLastReqTrackingId reports
        		// it even when the call then fails.
        		lastReqTrackingId = UUID_temp;
        		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        		httpPost.setHeader("TrackingID", UUID_temp);
        		httpPost.setHeader("Authorization", "Basic " + new String(org.apache.commons.codec.binary.Base64
        				.encodeBase64((clientID + ":" + clientSecret).getBytes())));
        		StringEntity entity = new StringEntity(sRequestXml.toString());
        		httpPost.setEntity(entity);

        		LOG.info("TRACKING ID:::::::" + UUID_temp);
        		LOG.debug("Executing request " + httpPost.getRequestLine() + " to " + target + " via " + proxy);
        		if(httpClient == null) {
                	LOG.info("httpclient is null");
                }
                response = httpClient.execute(target, httpPost);
                int resCode = response.getStatusLine().getStatusCode();
                LOG.debug("https.getResponseCode():::::::::::" + resCode);
                sResponse.append(resCode);
                // Success here is 200, as in createAccessTokenFromAssertion; the refresh and order
                // calls expect 201.
                if (Integer.parseInt(sResponse.toString()) == 200) {
                    sResponse.append(",");
                    sResponse.append(EntityUtils.toString(response.getEntity()));
                }
        		
        	}else {
        		LOG.debug("Initializing the https connection for POST");
        		// This fallback path sends the same form body through HttpsURLConnection, with the
        		// client credentials given to the connection handler.
        		URL Url = new URL(accessTokenURL);
        		if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
        			String proxyAddress = getProxy(httpProxyAddress);
        			int port = getPort(httpProxyAddress);
        			https = httpsConn.getProxyURLConnection(Url, clientID, clientSecret, proxyAddress, port, httpProxyUsername,
        					httpProxyPassword);	
        			LOG.debug("PROXY  :   " + proxyAddress);
        			LOG.debug("PORT  :   " + port);

        		} else {
        			https = httpsConn.getHttpsURLConnection(Url, clientID, clientSecret);	
        		}
        		https.setRequestMethod("POST");
        		https.setDoOutput(true);
        		https.setDoInput(true);

        		String sRequestXml = "grant_type="
        				+ URLEncoder.encode(granttype, "UTF-8");
        		sRequestXml += "&";
        		sRequestXml += "refresh_token="
        				+ URLEncoder.encode(refreshtoken, "UTF-8");

        		sRequestXml += "&";
        		sRequestXml += "self_contained_token=true";

        		String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
        		// This path records the tracking ID too, so lastReqTrackingId is updated whichever
        		// transport is used.
        		lastReqTrackingId = UUID_temp;
        		https.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        		https.setRequestProperty("TrackingID", UUID_temp);
        		LOG.info("TRACKING ID:::::::" + UUID_temp);
        		https.setConnectTimeout(50000);
        		https.setReadTimeout(50000);
        		// After URL encoding the form body is pure ASCII, so writeBytes sends it
        		// unchanged.
        		dso = new DataOutputStream(https.getOutputStream());
        		dso.writeBytes(sRequestXml);
        		dso.flush();

        		int resCode = https.getResponseCode();
        		LOG.debug("https.getResponseCode():::::::::::" + resCode);
        		sResponse.append(resCode);
        		if (Integer.parseInt(sResponse.toString()) == 200) {
        			sResponse.append(",");
        			reader = new BufferedReader(new InputStreamReader(https.getInputStream()));
        			if (reader != null) {
        				String line = null;
        				while ((line = reader.readLine()) != null) {
        					sResponse.append(line);
        				}
        			}
        		}
        	}        	
            LOG.debug("************POST Connection Ends********");
        } catch (java.net.ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (java.net.SocketTimeoutException socEx) {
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
                if (response != null)
                    response.close();
                if (httpClient != null)
                    httpClient.close();
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }
        LOG.debug("Completed execution of createAccessToken: ");
        return sResponse;
    }
    
    /**
     * Removes every scratch row with the given name, not just one, and does nothing when none
     * match; failures are logged and rethrown once the statement and connection are closed.
     */
    public void deleteJsonDataFromDB(String name) throws Exception {

        CCMConnector con = null;
        PreparedStatement delstmt = null;

        try {

            con = new CCMConnector();
            // A bound parameter carries name, so the value is passed as data and never spliced
            // into the SQL text.
            String deleteSql = "delete from scratch where name = ?";
            delstmt = con.prepareStatement(deleteSql);
            delstmt.setString(1, name);
            delstmt.executeUpdate();

        } catch (Exception e) {
            LOG.error("Error while deleting the Ciphers :: ", e);
            throw e;
        } finally {
            // The statement is closed before the connection that created it.
            if (delstmt != null) {
                delstmt.close();
                delstmt = null;
            }
            if (con != null) {
                con.close();
                con = null;
            }
        }

    }
    
    /**
     * Inserts a new row with a random pkid on every call and never replaces an existing row, so a
     * second store under the same name leaves two rows, and readJsonDataFromDB will return only
     * one of them.
     */
    public void storeJsonDataInDB(String name,String blob) throws Exception {

        CCMConnector con = null;
        PreparedStatement pstmt = null;

        try {

            con = new CCMConnector();
            String sql = "insert into scratch(pkid, name, content, readonly) values (?, ?, ?, ?)";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, (UUID.randomUUID()).toString());
            pstmt.setString(2, name);
            // Content is stored as Base64 of the blob's bytes in the platform default charset, so
            // {} is stored as e30=; readJsonDataFromDB hands it back still encoded.
            pstmt.setString(3, Base64.encodeBase64String(blob.getBytes()));
            pstmt.setBoolean(4, false);
            pstmt.executeUpdate();

        } catch (Exception e) {
            LOG.error("Error :: ", e);
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
            if (con != null) {
                con.close();
                con = null;
            }
        }

    }

    /**
     * Returns the content column of the first row the query yields, still Base64-encoded, or null
     * when no row has that name. With duplicate names the query has no ORDER BY, so which row
     * comes first is left to the database.
     */
    public String readJsonDataFromDB(String name) throws Exception {

        String data = null;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {

            con = new CCMConnector();
            String sql = "SELECT content FROM scratch where name = ?";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, name);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                data = rs.getString(1);
            }

        } catch (Exception e) {
            LOG.error("Error while reading cipher data from table :: ", e);
            throw e;
        } finally {
            // Resources are closed from the innermost outward: result set, then statement, then
            // connection.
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
        return data;
    }

    /**
     * This method creates access level token for cluster registration with cloud from the stored machine account
     * @param name
     * @param httpProxyAddress
     * @param httpProxyUsername
     * @param httpProxyPassword
     * @return response code, followed by the response body with access level token details on success
     * @throws Exception
     */ 
    public StringBuilder createAccessTokenFromAssertion(String name, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword) throws Exception {

        // The stored record must decode to JSON with username, password and organization_id keys;
        // get throws JSONException for a missing key before any network call is made.
        JSONObject machineAccountJsonData = new JSONObject(
                new String(Base64.decodeBase64(readJsonDataFromDB(name))));

        // Unlike createAccessToken, the token endpoint and the SAML 2 bearer grant type are fixed
        // here rather than passed in.
        String accessTokenURL = "https://idbroker.webex.com/idb/oauth2/v1/access_token";
        String grantType = "urn:ietf:params:oauth:grant-type:saml2-bearer";
        // createAssertion makes its own HTTPS call and finishes before the token connection below
        // is opened, so if it fails no token request is sent.
        String assertionData = createAssertion(machineAccountJsonData.get("username")
                .toString(), machineAccountJsonData.get("password").toString(),
                machineAccountJsonData.get("organization_id").toString(),
                httpProxyAddress, httpProxyUsername, httpProxyPassword);
        // The scopes are separated by spaces, which URLEncoder turns into + in the form body.
        String scope = "squared-fusion-khaos:khaos_api squared-fusion-mgmt:management MessengerPushNotificationService:publish";

        HttpsURLConnection https = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        LOG.debug("Inside createAccessTokenFromAssertion");
        StringBuilder sResponse = new StringBuilder();
        String clientID;
        String clientSecret;
        
        cloudOnboardingBean = new CloudOnboardingBean();

        // This is the same bts test as in createAccessToken, applied here to the fixed URL above.
        if(accessTokenURL.toLowerCase().contains("bts")) {
        	clientID = cloudOnboardingBean.getID3();
        	clientSecret = cloudOnboardingBean.getID4();
        } else {
        	clientID = cloudOnboardingBean.getID1();
        	clientSecret = cloudOnboardingBean.getID2();
        }
        
        try {
            LOG.debug("Initializing the https connection for POST");
            URL Url = new URL(accessTokenURL);
            // This method always uses HttpsURLConnection, whatever the proxy scheme or
            // credentials, unlike createAccessToken.
            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                String proxy = getProxy(httpProxyAddress);
                int port = getPort(httpProxyAddress);
                https = httpsConn.getProxyURLConnection(Url, clientID, clientSecret, proxy, port, httpProxyUsername,
                        httpProxyPassword);
                LOG.debug("PROXY  :   " + proxy);
                LOG.debug("PORT  :   " + port);

            } else {
                https = httpsConn.getHttpsURLConnection(Url, clientID, clientSecret);
            }
            https.setRequestMethod("POST");
            https.setDoOutput(true);
            https.setDoInput(true);

            // During encoding the colons in the grant-type URN become %3A and the spaces in the
            // scope become +, so the body stays a valid form with four fields.
            String sRequestXml = "grant_type="
                    + URLEncoder.encode(grantType, "UTF-8");
            sRequestXml += "&";
            sRequestXml += "assertion=" + URLEncoder.encode(assertionData, "UTF-8");
            sRequestXml += "&";
            sRequestXml += "scope=" + URLEncoder.encode(scope, "UTF-8");
            sRequestXml += "&";
            sRequestXml += "self_contained_token=true";

            // This tracking ID is only logged and sent; it is not stored in lastReqTrackingId.
            String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
            https.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            https.setRequestProperty("TrackingID", UUID_temp);
            LOG.info("TRACKING ID:::::::" + UUID_temp);
            https.setConnectTimeout(50000);
            https.setReadTimeout(50000);
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml);
            dso.flush();

            int resCode = https.getResponseCode();
            LOG.debug("ResponseCode:" + resCode);
            sResponse.append(resCode);
            if (Integer.parseInt(sResponse.toString()) == 200) {
                sResponse.append(",");
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));
                if (reader != null) {
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }
        } catch (java.net.ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (java.net.SocketTimeoutException socEx) {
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
        LOG.debug("Completed execution of createAccessTokenFromAssertion");
        return sResponse;
    }

    /**
     * This will make a call to the identity broker to get assertion used to create access level token for cloud registration 
     * @param userName
     * @param password
     * @param orgId
     * @param httpProxyAddress
     * @param httpProxyUsername
     * @param httpProxyPassword
     * @return assertion string used in creating the access level token
     * @throws Exception
     */
    public String createAssertion(String userName, String password, String orgId, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword) throws Exception {

        HttpsURLConnection https = null;
        JSONObject assertionObject = null;
        // orgId is placed in the URL path without encoding, so it must already be a valid path
        // segment.
        String assertionUrl = "https://idbroker.webex.com/idb/token/" + orgId + "/v2/actions/GetBearerToken/invoke";
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        LOG.debug("Assertion Url :" + assertionUrl);
        StringBuilder sResponse = new StringBuilder();
        cloudOnboardingBean = new CloudOnboardingBean();
        try {
            LOG.debug("Initializing the https connection for POST");
            URL Url = new URL(assertionUrl);
            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                String proxy = getProxy(httpProxyAddress);
                int port = getPort(httpProxyAddress);
                // No client credentials are passed; the request authenticates with the name and
                // password in its JSON body.
                https = httpsConn.getProxyURLConnection(Url, "", "", proxy, port, httpProxyUsername,
                        httpProxyPassword);
                LOG.debug("PROXY  :   " + proxy);
                LOG.debug("PORT  :   " + port);
            } else {
                https = httpsConn.getHttpsURLConnection(Url, "", "");
            }
            https.setRequestMethod("POST");
            https.setDoOutput(true);
            https.setDoInput(true);

            // The body is {"name":...,"password":...}; JSONObject escapes quotes and backslashes
            // in both values.
            JSONObject sRequestXml = new JSONObject();
            sRequestXml.put("name", userName);
            sRequestXml.put("password", password);

            String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
            https.setRequestProperty("Content-Type", "application/json");
            https.setRequestProperty("trackingID", UUID_temp);
            LOG.info("TRACKING ID:::::::" + UUID_temp);

            https.setConnectTimeout(30000);
            https.setReadTimeout(30000);
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml.toString());
            dso.flush();

            int resCode = https.getResponseCode();
            LOG.debug("ResponseCode:::::::::::" + resCode);
            // Unlike the other request methods, the status code is kept out of the result. Any
            // code other than 200 leaves the buffer empty, so the JSON parse below throws a
            // JSONException, which is logged and rethrown by the generic catch.
            if (resCode == 200) {
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));
                if (reader != null) {
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }
            LOG.debug("Assertion generated.Cannot print assertion as its too long and expires very soon.");
            assertionObject = new JSONObject(sResponse.toString());
        } catch (java.net.ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (java.net.SocketTimeoutException socEx) {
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
        LOG.debug("Completed execution of createAssertion");
        // get throws JSONException when the reply has no BearerToken key; otherwise the value is
        // returned as text.
        return assertionObject.get("BearerToken").toString();
    }
    
    /**
     * This will post push notification metric counts to FOS SS for cloud monitoring
     * @param accessToken
     * @param refreshUUID
     * @param httpProxyAddress
     * @param httpProxyUsername
     * @param httpProxyPassword
     * @param metricURL
     * @param targetInvalid
     * @param targetExpired
     * @param push200OKcount
     * @param targetInvalidOAuthCount
     * @param pushMessageLimitCount
     * @param targetInvalidPayload
     * @param targetInternalServerErrorCount
     * @param targetGatewayErrorCount
     * @return response code of the metric post
     * @throws Exception
     */
   
    public StringBuilder postMetricInfo(String accessToken, String refreshUUID, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword, String metricURL, long targetInvalid, long targetExpired,
    		long push200OKcount, long targetInvalidOAuthCount, long pushMessageLimitCount,
    		long targetInvalidPayload, long targetInternalServerErrorCount, long targetGatewayErrorCount) throws Exception {

        // This method always uses HttpsURLConnection, with the bearer token and RefreshUuid sent
        // as headers.
        HttpsURLConnection https = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        LOG.debug("******************Inside Cloud On Boarding postMetricInfo*****************");
        StringBuilder sResponse = new StringBuilder();
        try {
            LOG.debug("Initializing the https connection for POST");
            URL Url = new URL(metricURL);
            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                String proxy = getProxy(httpProxyAddress);
                int port = getPort(httpProxyAddress);
                https = httpsConn.getProxyURLConnection(Url, "", "", proxy, port, httpProxyUsername,
                        httpProxyPassword);
                LOG.debug("PROXY  :   " + proxy);
                LOG.debug("PORT  :   " + port);
            } else {
            	https = httpsConn.getHttpsURLConnection(Url, "", "");            
            }

            https.setRequestMethod("POST");
            https.setDoOutput(true);
            https.setDoInput(true);

            // Each count is keyed by the HTTP status it belongs to, for example targetExpired
            // under 410GoneDeviceTokenURIExpired and targetInvalid under
            // 403ForbiddenInvalidDeviceTokenURI; the long values are written as JSON numbers.
            JSONObject sRequestXml = new JSONObject();
            sRequestXml.put("200OKSuccess", push200OKcount);
            sRequestXml.put("401NotAuthorizedInvalidAuthTokenURI",targetInvalidOAuthCount);
            sRequestXml.put("403ForbiddenInvalidDeviceTokenURI", targetInvalid);
            sRequestXml.put("406PushMessageLimit", pushMessageLimitCount);
            sRequestXml.put("410GoneDeviceTokenURIExpired", targetExpired);
            sRequestXml.put("413PayloadTooLarge", targetInvalidPayload);
            sRequestXml.put("500InternalServerError", targetInternalServerErrorCount);
            sRequestXml.put("503GatewayError", targetGatewayErrorCount);
            
            String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
            https.setRequestProperty("Authorization",  "Bearer " + accessToken);
            https.setRequestProperty("Content-Type", "application/json");
            https.setRequestProperty("RefreshUuid", refreshUUID);
            https.setRequestProperty("trackingID", UUID_temp);
            LOG.info("TRACKING ID:::::::" + UUID_temp);
            https.setConnectTimeout(50000);
            https.setReadTimeout(50000);
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml.toString());
            dso.flush();

            // Only the status code goes into the result; the response body is not read for any
            // status.
            int resCode = https.getResponseCode();
            LOG.debug("https.getResponseCode():::::::::::" + resCode);
            sResponse.append(resCode);
            
            LOG.debug("************POST Connection Ends********");
        } catch (java.net.ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (java.net.SocketTimeoutException socEx) {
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
        LOG.debug("Completed execution of postMetricInfo");
        return sResponse;
    }
    
    /**
     * This will delete refresh token from FOS SS, if a cloud registration gets deregistered, the associated refresh token will be deleted from SS
     * @param accessToken
     * @param refreshUUID
     * @param httpProxyAddress
     * @param httpProxyUsername
     * @param httpProxyPassword
     * @param deleteURL
     * @return refresh token deletion status
     * @throws Exception
     */
    public StringBuilder deleteRefreshToken(String accessToken, String refreshUUID, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword, String deleteURL) throws Exception {

        HttpsURLConnection https = null;
        String addressProtocol = null;
        HttpHost proxy = null;
        RequestConfig config = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        LOG.debug("******************Inside Cloud On Boarding deleteRefreshToken*****************");
        StringBuilder sResponse = new StringBuilder();
        try {
            LOG.debug("Initializing the https connection for POST");
            
            // The URL is parsed inside the try, so a malformed deleteURL is logged before it is
            // rethrown.
            URL Url = new URL(deleteURL);
            
            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                // The proxy scheme is split inside the try here, so a proxy address without a
                // colon is logged and rethrown rather than escaping unlogged as in createRefresh.
                addressProtocol = httpProxyAddress.substring(0, httpProxyAddress.indexOf(":"));
            }

            // This is the same test as createAccessToken, where any non-null password, even an
            // empty one, picks the HttpClient path.
            if (httpProxyAddress != null && !httpProxyAddress.equals("")
                    && (!addressProtocol.equalsIgnoreCase("http")
                            || (httpProxyUsername != null && !httpProxyUsername.equals("")
                            || (httpProxyPassword != null)))) {

                httpClient = getHttpClient(Url, httpProxyAddress, httpProxyUsername, httpProxyPassword);
                HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");
                // The request is a DELETE of the URL's path with no entity; the bearer token,
                // RefreshUuid and tracking ID travel as headers.
                HttpDelete httpDelete = new HttpDelete(new URL(deleteURL).getPath());

                if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                    URL proxyUrl = new URL(httpProxyAddress);
                    proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort());
                    config = RequestConfig.custom().setProxy(proxy).build();
                } else {
                    config = RequestConfig.custom().build();
                }

                httpDelete.setConfig(config);
                
                String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
                httpDelete.setHeader("Authorization", "Bearer " + accessToken );
                httpDelete.setHeader("Content-Type", "application/json");
                httpDelete.setHeader("RefreshUuid", refreshUUID);
                httpDelete.setHeader("trackingID", UUID_temp);
                LOG.info("TRACKING ID:::::::" + UUID_temp);
                
                LOG.debug("Executing request " + httpDelete.getRequestLine() + " to " + target + " via " + proxy);
                if (httpClient == null) {
                    LOG.info("httpclient is null");
                }
                response = httpClient.execute(target, httpDelete);
                LOG.info(response.getStatusLine());
                LOG.info(response.getStatusLine().getStatusCode());
                int resCode = response.getStatusLine().getStatusCode();
                LOG.debug("https.getResponseCode():::::::::::" + resCode);
                sResponse.append(resCode); 
                
            } else {

               
                if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                    String proxyAddress = getProxy(httpProxyAddress);
                    int port = getPort(httpProxyAddress);
                    https = httpsConn.getProxyURLConnection(Url, "", "", proxyAddress, port, httpProxyUsername,
                            httpProxyPassword);
                    LOG.debug("PROXY  :   " + proxyAddress);
                    LOG.debug("PORT  :   " + port);

                } else {
                    https = httpsConn.getHttpsURLConnection(Url, "", ""); 
                }

                // The connection path sends DELETE as well; its output stream is opened and
                // flushed, but nothing is written to it.
                https.setRequestMethod("DELETE");
                https.setDoOutput(true);
                https.setDoInput(true);
                String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
                https.setRequestProperty("Authorization",  "Bearer " + accessToken);
                https.setRequestProperty("Content-Type", "application/json");
                https.setRequestProperty("RefreshUuid", refreshUUID);
                https.setRequestProperty("trackingID", UUID_temp);
                LOG.info("TRACKING ID:::::::" + UUID_temp);
                https.setConnectTimeout(50000);
                https.setReadTimeout(50000);
                dso = new DataOutputStream(https.getOutputStream());
                dso.flush();

                // Both paths return only the status code, exactly as the server sent it.
                int resCode = https.getResponseCode();
                LOG.debug("https.getResponseCode():::::::::::" + resCode);
                sResponse.append(resCode);
            }
            LOG.debug("************POST Connection Ends********");
        } catch (java.net.ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (java.net.SocketTimeoutException socEx) {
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
                if (response != null)
                    response.close();
                if (httpClient != null)
                    httpClient.close();
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }
        LOG.debug("Completed execution of deleteRefreshToken: ");
        return sResponse;
    }
    
    /**
     * This will send a GET request to the given service URL and return the response code
     *  
     * @param serviceURL
     * @param httpProxyAddress
     * @param httpProxyUsername
     * @param httpProxyPassword
     * @throws Exception
     */
    public int pingService(String serviceURL, String httpProxyAddress, String httpProxyUsername,
            String httpProxyPassword) throws Exception {

        HttpsURLConnection https = null;
        String addressProtocol = null;
        HttpHost proxy = null;
        RequestConfig config = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);

        // The URL is parsed before the try, so a malformed serviceURL, like a proxy address
        // without a colon just below, throws without passing through the logging catch blocks.
        URL Url = new URL(serviceURL);

        if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
            addressProtocol = httpProxyAddress.substring(0, httpProxyAddress.indexOf(":"));
        }
        int resCode;
        try {
            // A non-empty username or a non-empty password picks the HttpClient path here, the
            // same test as in createRefresh, so an empty password alone does not.
            if (httpProxyAddress != null && !httpProxyAddress.equals("")
                    && (!addressProtocol.equalsIgnoreCase("http")
                            || (httpProxyUsername != null && !httpProxyUsername.equals(""))
                            || (httpProxyPassword != null && !httpProxyPassword.equals("")))) {

                httpClient = getHttpClient(Url, httpProxyAddress, httpProxyUsername, httpProxyPassword);
                HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");
                // This is a plain GET of the URL's path, with no extra headers or tracking ID.
                HttpGet httpGet = new HttpGet(new URL(serviceURL).getPath());

                if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                    URL proxyUrl = new URL(httpProxyAddress);
                    proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort());
                    config = RequestConfig.custom().setProxy(proxy).build();
                } else {
                    config = RequestConfig.custom().build();
                }

                httpGet.setConfig(config);

                // Only the status line is used; the response is closed in the finally block
                // without its entity being read.
                response = httpClient.execute(target, httpGet);

                resCode = response.getStatusLine().getStatusCode();

            } else {
                if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                    String proxyAddress = getProxy(httpProxyAddress);
                    int port = getPort(httpProxyAddress);
                    https = httpsConn.getProxyURLConnection(Url, "", "", proxyAddress, port, httpProxyUsername,
                            httpProxyPassword);
                    LOG.debug("PROXY  :   " + proxyAddress);
                    LOG.debug("PORT  :   " + port);

                } else {
                    https = httpsConn.getHttpsURLConnection(Url, "", "");
                }
                // HttpsURLConnection defaults to GET, so setting the timeouts and reading the
                // response code is enough to make the request; at 10 seconds each, these are the
                // shortest timeouts in this class.
                https.setConnectTimeout(10000);
                https.setReadTimeout(10000);

                resCode = https.getResponseCode();
            }
            LOG.debug("https.getResponseCode():::::::::::" + resCode);
            LOG.debug("************POST Connection Ends********");
        } catch (java.net.ConnectException cex) {
            // SocketTimeoutException is not caught separately here; it reaches the generic catch
            // and is rethrown from there.
            LOG.error("Exception while connecting to service address:", cex);
            throw cex;
        } catch (Exception e) {
            LOG.error("Service validation Error:", e);
            throw e;
        } finally {
            try {
                if (https != null)
                    https.disconnect();
                if (response != null)
                    response.close();
                if (httpClient != null)
                    httpClient.close();
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }
        // Each branch either assigns resCode or throws, so any value that is returned is a status
        // code received from the server.
        return resCode;
    }


    public String getProxy(String proxyURL) {
        String proxy = proxyURL;
        try {
            int proxyStartIndex = proxyURL.indexOf("://");
            int proxyEndIndex = proxyURL.lastIndexOf(":");
            int urlLen = proxyURL.length();
            if (proxyStartIndex != -1 && proxyEndIndex != -1) {
                if (proxyStartIndex != proxyEndIndex) {
                    proxy = proxyURL.substring(proxyStartIndex + 3, proxyEndIndex);
                } else {
                    proxy = proxyURL.substring(proxyStartIndex + 3, urlLen);
                }
            }
        } catch (Exception e) {
            LOG.error("Exception: ", e);
        }
        return proxy;
    }

    public int getPort(String proxyURL) {

        int port = 8080;
        try {
            String[] arr = proxyURL.split("://");
            int len = arr.length;
            int portIndex = arr[len - 1].lastIndexOf(":");
            int urlLen = arr[len - 1].length();
            if (urlLen != -1 && portIndex != -1) {
                String portString = arr[len - 1].substring(portIndex + 1, urlLen);
                port = Integer.parseInt(portString);
            }
        } catch (Exception e) {
            LOG.error("Exception: ", e);
        }
        return port;
    }

    /**
     * createAccessToken is the only method that updates this value, so calls such as
     * createAccessTokenFromAssertion leave it unchanged.
     */
    public String getLastReqTrackingId() {
        return this.lastReqTrackingId;
    }
    
    
    /**
     * POSTs emailAddress, customerName, voucher, voucherSignature, elmPublicCert and
     * ucmPublisherHostname as JSON to refreshURL, using the same hostname test as createRefresh to
     * pick the credential pair. It always uses HttpsURLConnection with 30-second timeouts, and
     * returns the code plus the body only on 201.
     */
    public StringBuilder createOtp(String email,
			    String custName,
			    String voucher,
			    String voucherSignature,
			    String elmPublicCert,
			    String ucmPublisherHostname,
			    String refreshURL,
			    String httpProxyAddress, String httpProxyUsername,
			    String httpProxyPassword) throws Exception {

        HttpsURLConnection https = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        LOG.debug("******************Inside Cloud On Boarding otp*****************");
        StringBuilder sResponse = new StringBuilder();

        String clientID;
        String clientSecret;
        
        cloudOnboardingBean = new CloudOnboardingBean();
        
        // A null refreshURL throws NullPointerException here, before the try block, so nothing is
        // logged.
        if(refreshURL.contains("fos-e.wbx2.com")) {
        	clientID = cloudOnboardingBean.getID3();
        	clientSecret = cloudOnboardingBean.getID4();
        } else {
        	clientID = cloudOnboardingBean.getID1();
        	clientSecret = cloudOnboardingBean.getID2();
        }
        
        try {
            LOG.debug("Initializing the https connection for POST to Url :" + refreshURL);
            URL Url = new URL(refreshURL);

            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                String proxy = getProxy(httpProxyAddress);
                int port = getPort(httpProxyAddress);
                https = httpsConn.getProxyURLConnection(Url, clientID, clientSecret, proxy, port,
                        httpProxyUsername, httpProxyPassword);
                LOG.debug("PROXY  :   " + proxy);
                LOG.debug("PORT  :   " + port);

            } else {
                https = httpsConn.getHttpsURLConnection(Url, clientID, clientSecret);
            }
            https.setRequestMethod("POST");
            https.setDoOutput(true);
            https.setDoInput(true);

            JSONObject sRequestXml = new JSONObject();
            sRequestXml.put("emailAddress", email);
            sRequestXml.put("customerName", custName);
            sRequestXml.put("voucher", voucher);
            sRequestXml.put("voucherSignature",voucherSignature);
            sRequestXml.put("elmPublicCert", elmPublicCert);
            sRequestXml.put("ucmPublisherHostname", ucmPublisherHostname);

            String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
            https.setRequestProperty("Content-Type", "application/json");
            https.setRequestProperty("trackingID", UUID_temp);
            LOG.info("TRACKING ID" + UUID_temp);
            https.setConnectTimeout(30000);
            https.setReadTimeout(30000);
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml.toString());
            dso.flush();
            int resCode = https.getResponseCode();
            LOG.debug("Response Code :" + resCode);
            sResponse.append(resCode);
            // Only 201 adds a comma and the body; any other status returns just its digits.
            if (Integer.parseInt(sResponse.toString()) == 201) {
                sResponse.append(",");
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));
                if (reader != null) {
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }
            LOG.debug("*******ResponseString:::::::::" + sResponse.toString());

        } catch (java.net.ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (java.net.SocketTimeoutException socEx) {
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
        LOG.debug("Completed execution createOtp: ");
        return sResponse;
    }
    
    /**
     * POSTs a JSON body carrying otpKey and otpCode to url, which also picks the credential pair
     * by the same hostname test as createRefresh; only 201 adds a comma and the body.
     */
    public StringBuilder createOrder(String otpKey, String otpCode, String email, String partnerEmail, String voucher, String voucherSignature,
    								String elmPublicCert, String url, String httpProxyAddress, String httpProxyUsername, String httpProxyPassword) throws Exception {

        HttpsURLConnection https = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        LOG.debug("******************Inside Cloud On Boarding create Order*****************");
        StringBuilder sResponse = new StringBuilder();

        String clientID;
        String clientSecret;
        
        cloudOnboardingBean = new CloudOnboardingBean();
        
        if(url.contains("fos-e.wbx2.com")) {
        	clientID = cloudOnboardingBean.getID3();
        	clientSecret = cloudOnboardingBean.getID4();
        } else {
        	clientID = cloudOnboardingBean.getID1();
        	clientSecret = cloudOnboardingBean.getID2();
        }
        
        try {
            LOG.debug("Initializing the https connection for POST to Url :" + url);
            URL Url = new URL(url);

            // Like createOtp, this always uses HttpsURLConnection, whether the proxy uses http or
            // https and whatever credentials it has.
            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                String proxy = getProxy(httpProxyAddress);
                int port = getPort(httpProxyAddress);
                https = httpsConn.getProxyURLConnection(Url, clientID, clientSecret, proxy, port,
                        httpProxyUsername, httpProxyPassword);
                LOG.debug("PROXY  :   " + proxy);
                LOG.debug("PORT  :   " + port);

            } else {
                https = httpsConn.getHttpsURLConnection(Url, clientID, clientSecret);
            }
            https.setRequestMethod("POST");
            https.setDoOutput(true);
            https.setDoInput(true);

            JSONObject sRequestXml = new JSONObject();
            sRequestXml.put("otpKey", otpKey);
            sRequestXml.put("otpCode", otpCode);

            String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
            https.setRequestProperty("Content-Type", "application/json");
            https.setRequestProperty("trackingID", UUID_temp);
            LOG.info("TRACKING ID:" + UUID_temp);
            https.setConnectTimeout(30000);
            https.setReadTimeout(30000);
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml.toString());
            dso.flush();
            int resCode = https.getResponseCode();
            LOG.debug("Response Code is :" + resCode);
            sResponse.append(resCode);
            if (Integer.parseInt(sResponse.toString()) == 201) {
                sResponse.append(",");
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));
                if (reader != null) {
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }
            LOG.debug("*******ResponseString:::::::::" + sResponse.toString());

        } catch (java.net.ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (java.net.SocketTimeoutException socEx) {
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
        LOG.debug("Completed execution create order");
        return sResponse;
    }
   
    
    /**
     * Builds an HttpClient on the SSL socket factory from PNSTLSSocketFactory, with proxy
     * credentials only when a proxy URL and a non-empty user are given; any failure is logged and
     * null is returned.
     */
    protected CloseableHttpClient getHttpClient(URL destURL, String proxyURL, String proxyUser, String proxyPass) {
        CloseableHttpClient httpClient = null;
        URL proxyAdd = null;  
        PNSTLSSocketFactory socketFactory = null;
		SSLConnectionSocketFactory sslsf = null;
        
        try {
            destURL.getHost();
            // The TLS socket factory comes from PNSTLSSocketFactory.getInstance(true) and is set
            // on the client below, so every connection this client makes goes through it.
            socketFactory 		= PNSTLSSocketFactory.getInstance(true);
     		sslsf 				= socketFactory.getPNSTLSSocketFactory();
             
            CCMEncryption encrypter = new CCMEncryption();
            BasicCredentialsProvider provider = new BasicCredentialsProvider();
            
            if (proxyURL != null && !proxyURL.equals("")) {
                proxyAdd = new URL(proxyURL);
                String proxyHost = proxyAdd.getHost();
                // getPort returns -1 when the proxy URL gives no port, and AuthScope treats -1 as
                // matching any port on that host.
                int proxyPort = proxyAdd.getPort();
                String pwd = "";
                try {
                	// proxyPass is first read as hex-encoded encrypted bytes and decrypted; if
                	// that fails the value is used exactly as given, so both encrypted and plain
                	// passwords are accepted.
                	pwd = encrypter.decryptPassword((CCMEncryption.hexToByte(proxyPass)));  
                } catch (Exception ex) {
                	LOG.error("Exception:", ex);
                	pwd = proxyPass;
                }
                // Credentials are registered only with a non-empty user; a password given alone
                // adds nothing to the provider.
                if (proxyUser != null && !proxyUser.equals("")) {
                    ((CredentialsProvider) provider).setCredentials(new AuthScope(proxyHost, proxyPort),
                            new UsernamePasswordCredentials(proxyUser, pwd));
                }
            }

            // The provider becomes the client's default, so it answers proxy authentication
            // challenges on every request this client sends.
            httpClient = HttpClients.custom().setSSLSocketFactory(sslsf).setDefaultCredentialsProvider((CredentialsProvider) provider).build();
        } catch (Exception ex) {
        	LOG.error("Exception:", ex);
        }
        return httpClient;
    }

    /**
     * Supplies the target port for the HttpClient paths; the String overload above parses proxy
     * addresses instead.
     */
    private int getPort(URL url) {
        // fall back to the default HTTPS port when the URL has none
        return url.getPort() != -1 ? url.getPort() : 443;
    }
}
