/*
 * Calls remote HTTPS services for cloud onboarding. These calls create a machine account, obtain
 * refresh and access tokens, request a one-time password and an order, post metrics, delete a
 * refresh token and ping a service; the class also keeps Base64 JSON in the scratch table. Most
 * calls build one request, route it through a proxy when an address is given, and return the
 * status code in a StringBuilder, with a comma and the body appended when the code is the one that
 * call treats as success. Some calls use an HttpsURLConnection from HttpsConnectionHandler and the
 * others an Apache client from getHttpClient, which decrypts the proxy password. The assertion
 * flow chains readJsonDataFromDB, createAssertion and createAccessTokenFromAssertion. The output
 * stream, reader, bean and last tracking ID are instance fields shared by every call on one
 * object.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.CloudOnboardingBean;
import com.cisco.ccm.security.CCMEncryption;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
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
 * Provides the HTTPS calls used for cloud onboarding (machine accounts, tokens, metrics and orders)
 * 
 */
public class CloudOnboarding {

    // debug logging
    private static final Log LOG = LogFactory.getLog(CloudOnboarding.class);
    /**
     * Output stream of the current HttpsURLConnection request. The connection-based calls assign
     * it, and most finally blocks close it. It is never reset to null, so every later finally
     * block on this instance still sees it as non-null.
     */
    DataOutputStream dso = null;
    /**
     * Reader over a response body, created only when a call receives its success code. Like dso,
     * it outlives the call that opened it and is checked again by later finally blocks.
     */
    BufferedReader reader = null;
    /**
     * Replaced by a new bean in each call that needs client credentials. The URL of that call
     * decides whether the ID1/ID2 pair or the ID3/ID4 pair is read from it.
     */
    CloudOnboardingBean cloudOnboardingBean = null;
    /**
     * Tracking ID of the latest createAccessToken request, read through getLastReqTrackingId. No
     * other method writes it, so it stays null until that method has built a request.
     */
    private String lastReqTrackingId = null;

    /**
     * Creates a fusion machine account
     *
     * @return response code, followed by "," and the response body on success
     * @throws Exception.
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
                // Empty client ID and secret are passed to the handler here; this request carries
                // its authorization in the bearer token header set below.
                https = httpsConn.getProxyURLConnection(Url, "", "", proxy, port, httpProxyUsername, httpProxyPassword);
                LOG.debug("PROXY  :   " + proxy);
                LOG.debug("PORT  :   " + port);
            } else {
                https = httpsConn.getHttpsURLConnection(Url, "", "");
            }

            https.setRequestMethod("POST");
            https.setDoOutput(true);
            https.setDoInput(true);

            // The body is a two-field JSON object, e.g.
            // {"connector_type":"ucm_mgmt","cluster_id":"c1"} for cluster c1.
            JSONObject sRequestXml = new JSONObject();
            sRequestXml.put("connector_type", "ucm_mgmt");
            sRequestXml.put("cluster_id", clusterId);

            // A new random tracking ID per request, prefixed FMS_ here and FOS_ in the other
            // calls. It is sent as a header and logged at info level, so a logged request can be
            // matched to the header it carried.
            String UUID_temp = "FMS_" + UUID.randomUUID();
            https.setRequestProperty("Authorization", "Bearer " + accessToken);
            https.setRequestProperty("Content-Type", "application/json");
            https.setRequestProperty("trackingID", UUID_temp);

            LOG.info("TRACKING ID :" + UUID_temp);

            // Timeouts of 50 seconds are set before getOutputStream, because that call opens the
            // connection and a connect timeout set afterwards would not apply.
            https.setConnectTimeout(50000);
            https.setReadTimeout(50000);

            // Writing the body connects and sends the POST; flush pushes any buffered bytes out
            // before the response code is requested.
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml.toString());

            dso.flush();

            // getResponseCode waits for the status line, so the read timeout governs this step. A
            // timeout here reaches the SocketTimeoutException branch below.
            int resCode = https.getResponseCode();
            LOG.debug("response code is :" + resCode);

            // At this point the builder holds only the code, so parseInt of its content is the
            // code itself. Only 200 gets a comma and the body, so callers receive e.g. 200,{...}
            // or just 404.
            sResponse.append(resCode);
            if (Integer.parseInt(sResponse.toString()) == 200) {
                sResponse.append(",");
                // Lines are appended without separators, so a multi-line body comes back joined
                // into one line.
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));
                if (null != reader) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }

            LOG.debug("Response Data :" + sResponse.toString());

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
            // Cleanup failures are caught and logged here, so they never replace the returned
            // result or the exception already being thrown.
            try {
                if (null != dso) {
                    dso.close();
                }
                if (null != reader) {
                    reader.close();
                }
                if (null != https) {
                    https.disconnect();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }

        LOG.debug("Completed execution of FusionMahcineAccount");
        return sResponse;
    }

    /**
     * Executes createRefresh token
     *
     * @return response code, followed by "," and the response body on success
     * @throws Exception.
     */
    public StringBuilder createRefresh(String custName, String voucher, String voucherSignature, String elmPublicCert,
            String intermediateCert, String ucmPublisherHostname, String refreshURL, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword) throws Exception {
        // Requests a refresh token by posting customer, voucher and certificate data with HTTP
        // Basic client credentials through the Apache client. 201 is the success code, which gets
        // the body appended.
        HttpsURLConnection https = null;
        String addressProtocol = null;
        HttpHost proxy = null;
        RequestConfig config = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        HttpsConnectionHandler.getInstance(true);

        LOG.debug("******************Inside Cloud On Boarding createRefresh*****************");
        StringBuilder sResponse = new StringBuilder();
        // A fresh bean per call supplies the client ID and secret used for the Basic header below.
        cloudOnboardingBean = new CloudOnboardingBean();

        String clientID = null, clientSecret = null;

        // Refresh URLs containing the host string tested here use the ID3/ID4 pair; any other URL
        // uses ID1/ID2.
        if (refreshURL.contains("fos-e.wbx2.com")) {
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

            URL Url = new URL(refreshURL);

            // The client carries the TLS socket factory and, when a proxy user is given, the proxy
            // credentials. The proxy route itself is attached per request through RequestConfig
            // below.
            httpClient = getHttpClient(Url, httpProxyAddress, httpProxyUsername,
                    httpProxyPassword);

            // Host and port come from the URL, with 443 as the default port. The request holds
            // only the path, so any query string in refreshURL is not sent.
            HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");

            HttpPost httpPost = new HttpPost(new URL(refreshURL).getPath());

            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                // new URL needs the proxy address to include a scheme. An address with no explicit
                // port yields port -1 for the proxy HttpHost.
                URL proxyUrl = new URL(httpProxyAddress);

                proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort(), addressProtocol);

                // Connect and socket timeouts are 30 seconds in both branches; the branches differ
                // only in whether a proxy is set.
                config = RequestConfig.custom().setProxy(proxy).setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();

            } else {

                config = RequestConfig.custom().setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();

            }
            httpPost.setConfig(config);

            JSONObject sRequestXml = new JSONObject();
            sRequestXml.put("customerName", custName);
            sRequestXml.put("voucher", voucher);
            sRequestXml.put("voucherSignature", voucherSignature);
            sRequestXml.put("elmPublicCert", elmPublicCert);
            // intermediateCert is the one optional field, left out when null or empty; every other
            // field is put unconditionally.
            if (null != intermediateCert && !intermediateCert.isEmpty()) {
                sRequestXml.put("intermediateCert", intermediateCert);
            }
            sRequestXml.put("ucmPublisherHostname", ucmPublisherHostname);

            StringEntity entity = new StringEntity(sRequestXml.toString());

            String UUID_temp = "FOS_" + UUID.randomUUID();

            httpPost.setHeader("Content-Type", "application/json");
            httpPost.setHeader("trackingID", UUID_temp);
            httpPost.setHeader("version", "smartlicense");
            // Basic credentials are the Base64 of clientID:clientSecret, e.g. ID a and secret b
            // give Basic YTpi.
            httpPost.setHeader("Authorization", "Basic "
                    + (new String(Base64.encodeBase64((clientID + ":" + clientSecret).getBytes()))));

            LOG.info("TRACKING ID" + UUID_temp);

            httpPost.setEntity(entity);

            LOG.debug("Executing request " + httpPost.getRequestLine() + " to " + target + " via " + proxy);

            if (httpClient == null) {

                LOG.info("httpclient is null");
            }

            // Sends to the explicit target host with the per-request config. On the proxy branch
            // the connection goes through the proxy HttpHost instead of straight to the target.
            response = httpClient.execute(target, httpPost);

            int resCode = response.getStatusLine().getStatusCode();
            LOG.debug("https.getResponseCode():::::::::::" + resCode);
            sResponse.append(resCode);

            // Success for this call is 201, not 200. Only then is the entity read in full into the
            // result, e.g. 201,{...}; any other status returns just the code.
            if (Integer.parseInt(sResponse.toString()) == 201) {
                sResponse.append(",");
                sResponse.append(EntityUtils.toString(response.getEntity()));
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
                if (null != dso) {
                    dso.close();
                }
                if (null != reader) {
                    reader.close();
                }
                if (null != https) {
                    https.disconnect();
                }
                // The response is closed before the client that produced it; both steps are
                // guarded against null because the failure may have happened before either was
                // created.
                if (null != response) {
                    response.close();
                }
                if (null != httpClient) {
                    httpClient.close();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }
        LOG.debug("Completed execution createRefreshToken: ");
        return sResponse;
    }

    /**
     * Executes AccessToken
     *
     * @return response code, followed by "," and the response body on success
     * @throws Exception.
     */
    public StringBuilder createAccessToken(String granttype, String refreshtoken, String accessTokenURL,
            String httpProxyAddress, String httpProxyUsername, String httpProxyPassword) throws Exception {

        // Exchanges a refresh token for an access token with a hand-built form body and Basic
        // client credentials. 200 is success and gets the body appended.
        HttpsURLConnection https = null;
        HttpsConnectionHandler.getInstance(true);

        String addressProtocol = null;
        HttpHost proxy = null;
        RequestConfig config = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        LOG.debug("******************Inside Cloud On Boarding createAccessToken*****************");
        StringBuilder sResponse = new StringBuilder();
        cloudOnboardingBean = new CloudOnboardingBean();
        String clientID = null, clientSecret = null;
        // Token URLs containing bts in any letter case select the ID3/ID4 pair; all others use
        // ID1/ID2. This test differs from the host test used by createRefresh.
        if (accessTokenURL.toLowerCase().contains("bts")) {
            clientID = cloudOnboardingBean.getID3();
            clientSecret = cloudOnboardingBean.getID4();

        } else {
            clientID = cloudOnboardingBean.getID1();
            clientSecret = cloudOnboardingBean.getID2();

        }

        if (httpProxyAddress != null && !httpProxyAddress.equals("")) {

            // Same scheme extraction as in createRefresh, also outside the try, so a proxy address
            // with no colon throws before any logging.
            addressProtocol = httpProxyAddress.substring(0, httpProxyAddress.indexOf(":"));

        }
        try {

            URL Url = new URL(accessTokenURL);

            httpClient = getHttpClient(Url, httpProxyAddress, httpProxyUsername,
                    httpProxyPassword);
            HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");
            // Only the path is carried by the request, and the host and port come from the target
            // below; a query string in accessTokenURL is dropped.
            HttpPost httpPost = new HttpPost(new URL(accessTokenURL).getPath());

            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {

                URL proxyUrl = new URL(httpProxyAddress);
                proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort(), addressProtocol);
                config = RequestConfig.custom().setProxy(proxy).setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();

            } else {

                config = RequestConfig.custom().setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();

            }
            httpPost.setConfig(config);

            // Values are URL-encoded in UTF-8 and joined with &, e.g. grant type refresh_token and
            // token a+b give
            // grant_type=refresh_token&refresh_token=a%2Bb&self_contained_token=true.
            String sRequestXml = "grant_type=" + URLEncoder.encode(granttype, "UTF-8");

            sRequestXml = sRequestXml + "&";

            sRequestXml = sRequestXml + "refresh_token="
                    + URLEncoder.encode(refreshtoken, "UTF-8");

            sRequestXml = sRequestXml + "&";

            sRequestXml = sRequestXml + "self_contained_token=true";

            String UUID_temp = "FOS_" + UUID.randomUUID();
            // Stored before the request is sent, so getLastReqTrackingId reports this ID even when
            // the request then fails.
            lastReqTrackingId = UUID_temp;

            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpPost.setHeader("TrackingID", UUID_temp);
            httpPost.setHeader("Authorization", "Basic "
                    + (new String(Base64.encodeBase64((clientID + ":" + clientSecret).getBytes()))));

            StringEntity entity = new StringEntity(sRequestXml.toString());

            httpPost.setEntity(entity);

            LOG.info("TRACKING ID:::::::" + UUID_temp);

            LOG.debug("Executing request " + httpPost.getRequestLine() + " to " + target + " via " + proxy);

            if (httpClient == null) {

                LOG.info("httpclient is null");
            }

            response = httpClient.execute(target, httpPost);

            int resCode = response.getStatusLine().getStatusCode();
            LOG.debug("https.getResponseCode():::::::::::" + resCode);
            sResponse.append(resCode);
            // 200 is success here; the whole entity follows the comma as one string.
            if (Integer.parseInt(sResponse.toString()) == 200) {
                sResponse.append(",");
                sResponse.append(EntityUtils.toString(response.getEntity()));
            }

            // Only a masked marker is logged, so the token response never appears in debug output.
            LOG.debug("*******ResponseString:::::::::XXXXXXXX");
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
                if (null != dso) {
                    dso.close();
                }
                if (null != reader) {
                    reader.close();
                }
                if (null != https) {
                    https.disconnect();
                }
                if (null != response) {
                    response.close();
                }
                if (null != httpClient) {
                    httpClient.close();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }

        LOG.debug("Completed execution of createAccessToken: ");
        return sResponse;
    }

    /**
     * Removes the named JSON data from the scratch table
     */
    public void deleteJsonDataFromDB(String name) throws Exception {
        // Each call opens its own CCMConnector and, in finally, closes the statement and then the
        // connection, whether or not the delete succeeded.
        CCMConnector con = null;
        PreparedStatement delstmt = null;

        try {
            con = new CCMConnector();

            // Deletes every row with this name, including duplicates left by repeated
            // storeJsonDataInDB calls. A name with no rows is not an error.
            String deleteSql = "delete from scratch where name = ?";
            delstmt = con.prepareStatement(deleteSql);
            delstmt.setString(1, name);
            delstmt.executeUpdate();

        } catch (Exception e) {
            LOG.error("Error while deleting the Ciphers :: ", e);
            throw e;
        } finally {
            if (null != delstmt) {
                delstmt.close();
                delstmt = null;
            }
            if (null != con) {
                con.close();
                con = null;
            }
        }
    }

    /**
     * Stores the JSON data, Base64 encoded, in the scratch table
     */
    public void storeJsonDataInDB(String name, String blob) throws Exception {
        // Opens a separate connection per call. The statement and the connection are closed in
        // finally even when the insert fails.
        CCMConnector con = null;
        PreparedStatement pstmt = null;

        try {
            con = new CCMConnector();
            // Always inserts a new row under a random pkid. Nothing checks for an existing row
            // with the same name, so storing a name twice leaves two rows, and deleting by name
            // first keeps one row per name.
            String sql = "insert into scratch(pkid, name, content, readonly) values (?, ?, ?, ?)";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, UUID.randomUUID().toString());
            pstmt.setString(2, name);
            // The content column holds the Base64 of the blob's bytes in the platform default
            // charset, e.g. {} is stored as e30=. Readers must decode it.
            pstmt.setString(3, Base64.encodeBase64String(blob.getBytes()));
            pstmt.setBoolean(4, false);
            pstmt.executeUpdate();

        } catch (Exception e) {
            LOG.error("Error :: ", e);
            throw e;
        } finally {
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
            if (null != con) {
                con.close();
                con = null;
            }
        }
    }

    /**
     * Reads the stored content for the given name from the scratch table
     */
    public String readJsonDataFromDB(String name) throws Exception {
        // Returns the content of the first row the query yields, still Base64-encoded, or null
        // when no row matches. The query has no ORDER BY, so with duplicate names the database
        // decides which row comes first.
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
            // Only the first row is read; any further rows with the same name are ignored.
            if (rs.next()) {
                data = rs.getString(1);
            }

        } catch (Exception e) {
            LOG.error("Error while reading cipher data from table :: ", e);
            throw e;
        } finally {
            // Result set, statement and connection are closed in that order, from the innermost
            // resource outward.
            if (null != rs) {
                rs.close();
                rs = null;
            }
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
            if (null != con) {
                con.close();
                con = null;
            }
        }
        return data;
    }

    /**
     * Turns stored machine-account credentials into an access token with two requests:
     * createAssertion first gets a bearer token using the stored username and password, and that
     * token is then posted as a SAML2 bearer assertion with a fixed scope. name selects the
     * scratch row written by storeJsonDataInDB. Returns the code, plus a comma and the body on
     * 200.
     */
    public StringBuilder createAccessTokenFromAssertion(String name, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword) throws Exception {

        // The stored content is Base64, so it is decoded before being parsed as JSON.
        JSONObject machineAccountJsonData = new JSONObject(new String(Base64.decodeBase64(readJsonDataFromDB(name))));

        String accessTokenURL = "https://idbroker.webex.com/idb/oauth2/v1/access_token";
        String grantType = "urn:ietf:params:oauth:grant-type:saml2-bearer";
        // A missing username, password or organization_id key makes get throw JSONException before
        // the assertion request is sent.
        String assertionData = createAssertion(machineAccountJsonData.get("username").toString(),
                machineAccountJsonData.get("password").toString(),
                machineAccountJsonData.get("organization_id").toString(), httpProxyAddress,
                httpProxyUsername, httpProxyPassword);
        // Scopes are separated by spaces, which URLEncoder turns into + in the form body below.
        String scope = "device-discovery-service:activation_rw:squared-fusion-khaos:khaos_api squared-fusion-mgmt:management MessengerPushNotificationService:publish";

        HttpsURLConnection https = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
        LOG.debug("Inside createAccessTokenFromAssertion");
        StringBuilder sResponse = new StringBuilder();

        cloudOnboardingBean = new CloudOnboardingBean();

        String clientID = null, clientSecret = null;

        // The fixed token URL contains no bts, so the ID1/ID2 pair is the one chosen here.
        if (accessTokenURL.toLowerCase().contains("bts")) {
            clientID = cloudOnboardingBean.getID3();
            clientSecret = cloudOnboardingBean.getID4();

        } else {
            clientID = cloudOnboardingBean.getID1();
            clientSecret = cloudOnboardingBean.getID2();

        }

        try {
            LOG.debug("Initializing the https connection for POST");

            URL Url = new URL(accessTokenURL);
            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {

                String proxy = getProxy(httpProxyAddress);
                int port = getPort(httpProxyAddress);
                // Unlike the bearer-token calls, this passes the client ID and secret to the
                // connection handler instead of adding an Authorization header itself.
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

            // The form body has four fields: grant_type, assertion, scope and
            // self_contained_token=true. The first three are URL-encoded.
            String sRequestXml = "grant_type=" + URLEncoder.encode(grantType, "UTF-8");

            sRequestXml = sRequestXml + "&";

            sRequestXml = sRequestXml + "assertion=" + URLEncoder.encode(assertionData, "UTF-8");

            sRequestXml = sRequestXml + "&";

            sRequestXml = sRequestXml + "scope=" + URLEncoder.encode(scope, "UTF-8");

            sRequestXml = sRequestXml + "&";

            sRequestXml = sRequestXml + "self_contained_token=true";

            String UUID_temp = "FOS_" + UUID.randomUUID();

            https.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            https.setRequestProperty("TrackingID", UUID_temp);
            LOG.info("TRACKING ID:::::::" + UUID_temp);

            // Both timeouts are 50 seconds, set before getOutputStream opens the connection.
            https.setConnectTimeout(50000);
            https.setReadTimeout(50000);
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml);

            dso.flush();

            int resCode = https.getResponseCode();

            LOG.debug("ResponseCode:" + resCode);

            sResponse.append(resCode);
            // 200 is success; the response lines are joined after the comma.
            if (Integer.parseInt(sResponse.toString()) == 200) {
                sResponse.append(",");
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));

                if (null != reader) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }
            LOG.debug("*******ResponseString:::::::::XXXXXXXX");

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
                if (null != dso) {
                    dso.close();
                }
                if (null != reader) {
                    reader.close();
                }
                if (null != https) {
                    https.disconnect();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }

        LOG.debug("Completed execution of createAccessTokenFromAssertion");
        return sResponse;
    }

    /**
     * Posts the name and password as JSON to the organization's GetBearerToken endpoint and
     * returns the BearerToken field of the JSON reply. The connection gets empty client
     * credentials, and the body is read only on a 200 reply.
     */
    public String createAssertion(String userName, String password, String orgId, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword) throws Exception {

        HttpsURLConnection https = null;
        JSONObject assertionObject = null;
        // orgId goes into the path as given, with no encoding, e.g. org1 gives a path of
        // /idb/token/org1/v2/actions/GetBearerToken/invoke.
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
                https = httpsConn.getProxyURLConnection(Url, "", "", proxy, port, httpProxyUsername, httpProxyPassword);
                LOG.debug("PROXY  :   " + proxy);
                LOG.debug("PORT  :   " + port);
            } else {
                https = httpsConn.getHttpsURLConnection(Url, "", "");
            }
            https.setRequestMethod("POST");

            https.setDoOutput(true);

            https.setDoInput(true);

            JSONObject sRequestXml = new JSONObject();

            sRequestXml.put("name", userName);
            sRequestXml.put("password", password);

            String UUID_temp = "FOS_" + UUID.randomUUID();
            https.setRequestProperty("Content-Type", "application/json");
            https.setRequestProperty("trackingID", UUID_temp);
            LOG.info("TRACKING ID:::::::" + UUID_temp);

            // Both timeouts are 30 seconds here, shorter than the 50 seconds used by the calls
            // that use the token.
            https.setConnectTimeout(30000);
            https.setReadTimeout(30000);
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml.toString());
            dso.flush();

            int resCode = https.getResponseCode();

            LOG.debug("ResponseCode:::::::::::" + resCode);
            if (resCode == 200) {
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));

                if (null != reader) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }

            // Only a note is logged; the assertion itself is never written to the log.
            LOG.debug("Assertion generated.Cannot print assertion as its too long and expires very soon.");
            // The collected body is parsed as one JSON object, and the result is taken from it
            // after cleanup.
            assertionObject = new JSONObject(sResponse.toString());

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
                if (null != dso) {
                    dso.close();
                }
                if (null != reader) {
                    reader.close();
                }
                if (null != https) {
                    https.disconnect();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }

        LOG.debug("Completed execution of createAssertion");
        // get throws JSONException when the reply has no BearerToken key. The value is returned as
        // its string form.
        return assertionObject.get("BearerToken").toString();
    }

    /**
     * Posts eight push-result counters as JSON, with the bearer token and refresh UUID as headers.
     * Only the status code is returned; the response body is not read for any status.
     */
    public StringBuilder postMetricInfo(String accessToken, String refreshUUID, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword, String metricURL, long targetInvalid,
            long targetExpired, long push200OKcount, long targetInvalidOAuthCount, long pushMessageLimitCount,
            long targetInvalidPayload, long targetInternalServerErrorCount, long targetGatewayErrorCount)
            throws Exception {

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
                https = httpsConn.getProxyURLConnection(Url, "", "", proxy, port, httpProxyUsername, httpProxyPassword);
                LOG.debug("PROXY  :   " + proxy);
                LOG.debug("PORT  :   " + port);

            } else {
                https = httpsConn.getHttpsURLConnection(Url, "", "");
            }

            https.setRequestMethod("POST");

            https.setDoOutput(true);

            https.setDoInput(true);

            JSONObject sRequestXml = new JSONObject();
            // Each counter goes under a key named for an HTTP status, e.g. push200OKcount of 12
            // becomes "200OKSuccess":12. targetInvalid goes under the 403 key and targetExpired
            // under the 410 key.
            sRequestXml.put("200OKSuccess", push200OKcount);
            sRequestXml.put("401NotAuthorizedInvalidAuthTokenURI", targetInvalidOAuthCount);
            sRequestXml.put("403ForbiddenInvalidDeviceTokenURI", targetInvalid);
            sRequestXml.put("406PushMessageLimit", pushMessageLimitCount);
            sRequestXml.put("410GoneDeviceTokenURIExpired", targetExpired);
            sRequestXml.put("413PayloadTooLarge", targetInvalidPayload);
            sRequestXml.put("500InternalServerError", targetInternalServerErrorCount);
            sRequestXml.put("503GatewayError", targetGatewayErrorCount);

            String UUID_temp = "FOS_" + UUID.randomUUID();
            https.setRequestProperty("Authorization", "Bearer " + accessToken);
            https.setRequestProperty("Content-Type", "application/json");
            // The refresh UUID travels as the RefreshUuid header, next to the bearer token.
            https.setRequestProperty("RefreshUuid", refreshUUID);
            https.setRequestProperty("trackingID", UUID_temp);

            LOG.info("TRACKING ID:::::::" + UUID_temp);

            https.setConnectTimeout(50000);
            https.setReadTimeout(50000);
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml.toString());
            dso.flush();
            int resCode = https.getResponseCode();
            LOG.debug("https.getResponseCode():::::::::::" + resCode);

            // The result is only the code, e.g. 204, with no comma or body for any status.
            sResponse.append(resCode);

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
                if (null != dso) {
                    dso.close();
                }
                if (null != reader) {
                    reader.close();
                }
                if (null != https) {
                    https.disconnect();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }
        LOG.debug("Completed execution of postMetricInfo");
        return sResponse;
    }

    /**
     * Posts a metrics JSON object built by the caller through the Apache client. Node, cluster and
     * the time window go in headers rather than in the body. Returns the code, or an empty builder
     * when getHttpClient returned null.
     */
    public StringBuilder postMetricInfo(String accessToken, String refreshUUID, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword, String metricURL, String nodeId, String clusterId,
            long fromTimestamp, long toTimestamp, JSONObject metrics) throws Exception {

        LOG.debug("******************Inside Cloud On Boarding postMetricInfo*****************");
        HttpHost proxy = null;
        RequestConfig config = null;
        CloseableHttpResponse response = null;
        StringBuilder sResponse = new StringBuilder();
        String addressProtocol = null;
        try {
            URL url = new URL(metricURL);
            // getHttpClient returns null when building the client fails; the null branch below
            // then skips the request.
            CloseableHttpClient httpClient = getHttpClient(url, httpProxyAddress, httpProxyUsername, httpProxyPassword);

            HttpHost target = new HttpHost(url.getHost(), getPort(url), "https");
            HttpPost httpPost = new HttpPost(url.getPath());

            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {

                URL proxyUrl = new URL(httpProxyAddress);

                // addressProtocol is never assigned in this method, so the proxy host gets a null
                // scheme, which HttpHost replaces with its default http.
                proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort(), addressProtocol);

                config = RequestConfig.custom().setProxy(proxy).setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();

            } else {

                config = RequestConfig.custom().setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();

            }

            httpPost.setConfig(config);

            String UUID_temp = "FOS_" + UUID.randomUUID();

            httpPost.setHeader("Authorization", "Bearer " + accessToken);

            httpPost.setHeader("Content-Type", "application/json");

            httpPost.setHeader("RefreshUuid", refreshUUID);

            httpPost.setHeader("TrackingID", UUID_temp);

            httpPost.setHeader("NodeId", nodeId);

            httpPost.setHeader("ClusterId", clusterId);

            // Both timestamps are sent unchanged as decimal text, in whatever unit the caller
            // passes.
            httpPost.setHeader("fromTimestamp", Long.toString(fromTimestamp));

            httpPost.setHeader("toTimestamp", Long.toString(toTimestamp));

            httpPost.setEntity(new StringEntity(metrics.toString()));

            LOG.info("TRACKING ID:::::::" + UUID_temp);
            LOG.info("Executing request " + httpPost.getRequestLine() + " to " + target + " via " + proxy);

            // Unlike the other Apache-client calls, a null client here skips execute and leaves
            // the result empty instead of throwing.
            if (httpClient == null) {

                LOG.info("httpclient is null");
            } else {
                response = httpClient.execute(target, httpPost);

                int resCode = response.getStatusLine().getStatusCode();
                LOG.debug("https.getResponseCode():::::::::::" + resCode);

                sResponse.append(resCode);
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
            // Only the response is closed here. A close failure is logged and does not change the
            // returned code.
            if (null != response) {
                try {
                    response.close();
                } catch (IOException ioEx) {
                    LOG.error("IOException: ", ioEx);
                }
            }
        }
        LOG.debug("Completed execution of postMetricsInfo: ");
        return sResponse;
    }

    public StringBuilder deleteRefreshToken(String accessToken, String refreshUUID, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword, String deleteURL) throws Exception {
        // Sends an HTTP DELETE with the bearer token and the RefreshUuid header and returns only
        // the status code.
        HttpsURLConnection https = null;
        String addressProtocol = null;
        HttpHost proxy = null;
        RequestConfig config = null;
        HttpsConnectionHandler.getInstance(true);

        LOG.debug("******************Inside Cloud On Boarding deleteRefreshToken*****************");
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        StringBuilder sResponse = new StringBuilder();
        try {
            LOG.debug("Initializing the https connection for POST");

            URL Url = new URL(deleteURL);

            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {

                // Here the proxy scheme is split inside the try, so an address with no colon is
                // logged before the exception is rethrown.
                addressProtocol = httpProxyAddress.substring(0, httpProxyAddress.indexOf(":"));

            }

            httpClient = getHttpClient(Url, httpProxyAddress, httpProxyUsername,
                    httpProxyPassword);
            HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");
            // Only the path of deleteURL is used, with the host and port carried by target.
            HttpDelete httpDelete = new HttpDelete(new URL(deleteURL).getPath());

            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                URL proxyUrl = new URL(httpProxyAddress);

                proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort(), addressProtocol);

                config = RequestConfig.custom().setProxy(proxy).setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();
            } else {

                config = RequestConfig.custom().setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();

            }
            httpDelete.setConfig(config);
            String UUID_temp = "FOS_" + UUID.randomUUID();
            httpDelete.setHeader("Authorization", "Bearer " + accessToken);
            httpDelete.setHeader("Content-Type", "application/json");
            httpDelete.setHeader("RefreshUuid", refreshUUID);
            httpDelete.setHeader("trackingID", UUID_temp);

            LOG.info("TRACKING ID:::::::" + UUID_temp);
            LOG.debug("Executing request " + httpDelete.getRequestLine() + " to " + target + " via " + proxy);

            if (httpClient == null) {
                LOG.info("httpclient is null");
            }

            response = httpClient.execute(target, httpDelete);

            // Logs the full status line and the code at info level, so delete outcomes appear
            // without debug logging.
            LOG.info(response.getStatusLine());
            LOG.info(response.getStatusLine().getStatusCode());
            int resCode = response.getStatusLine().getStatusCode();
            LOG.debug("https.getResponseCode():::::::::::" + resCode);

            // Only the code is returned, e.g. 204 or 404; the body is never read.
            sResponse.append(resCode);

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
                if (null != dso) {
                    dso.close();
                }
                if (null != reader) {
                    reader.close();
                }
                if (null != https) {
                    https.disconnect();
                }
                if (null != response) {
                    response.close();
                }
                if (null != httpClient) {
                    httpClient.close();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }

        LOG.debug("Completed execution of deleteRefreshToken: ");
        return sResponse;
    }

    public int pingService(String serviceURL, String httpProxyAddress, String httpProxyUsername, String httpProxyPassword)
            throws Exception {
        // Issues a GET to serviceURL and returns the raw status code as an int, leaving its
        // meaning to the caller. Failures are logged and rethrown.
        HttpsURLConnection https = null;
        String addressProtocol = null;
        HttpHost proxy = null;
        RequestConfig config = null;
        HttpsConnectionHandler.getInstance(true);
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;

        // The URL and the proxy scheme are parsed before the try, so a malformed serviceURL or a
        // proxy address without a colon throws without the logging below.
        URL Url = new URL(serviceURL);

        if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
            addressProtocol = httpProxyAddress.substring(0, httpProxyAddress.indexOf(":"));
        }
        try {
            httpClient = getHttpClient(Url, httpProxyAddress, httpProxyUsername,
                    httpProxyPassword);
            HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");
            HttpGet httpGet = new HttpGet(new URL(serviceURL).getPath());

            if (httpProxyAddress != null && !httpProxyAddress.equals("")) {
                URL proxyUrl = new URL(httpProxyAddress);

                proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort(), addressProtocol);

                config = RequestConfig.custom().setProxy(proxy).setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();
            } else {

                config = RequestConfig.custom().setConnectTimeout(30000)
                        .setSocketTimeout(30000).build();

            }

            httpGet.setConfig(config);

            response = httpClient.execute(target, httpGet);

            int resCode = response.getStatusLine().getStatusCode();
            LOG.debug("https.getResponseCode():::::::::::" + resCode);

            LOG.debug("************POST Connection Ends********");
            // Returning from inside try still runs finally, which closes the response and the
            // client.
            return resCode;

        } catch (ConnectException cex) {
            LOG.error("Exception while connecting to service address:", cex);
            throw cex;

        } catch (Exception e) {
            LOG.error("Service validation Error:", e);
            throw e;

        } finally {
            try {
                if (null != https) {
                    https.disconnect();
                }
                if (null != response) {
                    response.close();
                }
                if (null != httpClient) {
                    httpClient.close();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }
    }

    /**
     * Parse proxy
     *
     * @param proxyURL
     * @return proxy
     */
    public String getProxy(String proxyURL) {
        // The input itself is the fallback: with no :// present, e.g. p.example:3128, the string
        // comes back unchanged, and an exception is logged and also returns the input.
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

    /**
     * Parse port
     *
     * @param proxyURL
     * @return port
     */
    public int getPort(String proxyURL) {

        // 8080 is the result whenever no port can be found or parsed. The Apache-client calls read
        // the proxy port from java.net.URL instead, which gives -1 when the port is absent.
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
     * Returns the tracking ID of the latest createAccessToken request on this instance, or null if
     * none has run.
     */
    public String getLastReqTrackingId() {
        return lastReqTrackingId;
    }

    public StringBuilder createOtp(String email, String custName, String voucher, String voucherSignature,
            String elmPublicCert, String ucmPublisherHostname, String refreshURL, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword) throws Exception {
        // Posts e-mail, customer, voucher and certificate data as JSON to request a one-time
        // password. Client credentials chosen by host go to the connection handler, and 201 is the
        // success code that gets the body appended.
        HttpsURLConnection https = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);

        LOG.debug("******************Inside Cloud On Boarding otp*****************");
        StringBuilder sResponse = new StringBuilder();
        cloudOnboardingBean = new CloudOnboardingBean();

        String clientID = null, clientSecret = null;

        // The same host test as in createRefresh picks ID3/ID4 for that host and ID1/ID2 for any
        // other.
        if (refreshURL.contains("fos-e.wbx2.com")) {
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

            JSONObject sRequestXml = new JSONObject();
            sRequestXml.put("emailAddress", email);
            sRequestXml.put("customerName", custName);
            sRequestXml.put("voucher", voucher);
            sRequestXml.put("voucherSignature", voucherSignature);
            sRequestXml.put("elmPublicCert", elmPublicCert);
            sRequestXml.put("ucmPublisherHostname", ucmPublisherHostname);

            String UUID_temp = "FOS_" + UUID.randomUUID();
            https.setRequestProperty("Content-Type", "application/json");
            https.setRequestProperty("trackingID", UUID_temp);
            LOG.info("TRACKING ID" + UUID_temp);

            // Timeouts are 30 seconds and are set before getOutputStream opens the connection.
            https.setConnectTimeout(30000);
            https.setReadTimeout(30000);
            dso = new DataOutputStream(https.getOutputStream());
            dso.writeBytes(sRequestXml.toString());

            dso.flush();
            int resCode = https.getResponseCode();
            LOG.debug("Response Code :" + resCode);

            sResponse.append(resCode);
            // Only 201 counts as success; any other status returns just the code.
            if (Integer.parseInt(sResponse.toString()) == 201) {
                sResponse.append(",");
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));

                if (null != reader) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }

            LOG.debug("*******ResponseString:::::::::XXXXXXXX");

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
                if (null != dso) {
                    dso.close();
                }
                if (null != reader) {
                    reader.close();
                }
                if (null != https) {
                    https.disconnect();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }
        LOG.debug("Completed execution createOtp: ");
        return sResponse;
    }

    public StringBuilder createOrder(String otpKey, String otpCode, String email, String partnerEmail, String voucher,
            String voucherSignature, String elmPublicCert, String url, String httpProxyAddress,
            String httpProxyUsername, String httpProxyPassword) throws Exception {
        // Posts the OTP key and code as JSON to url, with client credentials chosen by host. 201
        // is success and gets the body appended after a comma.
        HttpsURLConnection https = null;
        HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);

        LOG.debug("******************Inside Cloud On Boarding create Order*****************");
        StringBuilder sResponse = new StringBuilder();
        cloudOnboardingBean = new CloudOnboardingBean();

        String clientID = null, clientSecret = null;

        // Credential choice follows the same host test as createRefresh and createOtp.
        if (url.contains("fos-e.wbx2.com")) {
            clientID = cloudOnboardingBean.getID3();
            clientSecret = cloudOnboardingBean.getID4();
        } else {

            clientID = cloudOnboardingBean.getID1();
            clientSecret = cloudOnboardingBean.getID2();
        }
        try {

            LOG.debug("Initializing the https connection for POST to Url :" + url);

            URL Url = new URL(url);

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

            JSONObject sRequestXml = new JSONObject();
            // The body holds only these two fields, e.g. {"otpKey":"k","otpCode":"123456"}.
            sRequestXml.put("otpKey", otpKey);
            sRequestXml.put("otpCode", otpCode);

            String UUID_temp = "FOS_" + UUID.randomUUID();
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
            // Only 201 counts as success here; any other status returns just the code.
            if (Integer.parseInt(sResponse.toString()) == 201) {
                sResponse.append(",");
                reader = new BufferedReader(new InputStreamReader(https.getInputStream()));

                if (null != reader) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sResponse.append(line);
                    }
                }
            }

            LOG.debug("*******ResponseString:::::::::XXXXXXXX");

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
                if (null != dso) {
                    dso.close();
                }
                if (null != reader) {
                    reader.close();
                }
                if (null != https) {
                    https.disconnect();
                }
            } catch (Exception e) {
                LOG.error("Exception: ", e);
            }
        }
        LOG.debug("Completed execution create order");
        return sResponse;
    }

    /**
     * Builds an Apache client on the SSL socket factory from PNSTLSSocketFactory. Proxy
     * credentials are added only when a proxy user is given. Any exception is logged and null is
     * returned, so callers get null rather than an exception.
     */
    protected CloseableHttpClient getHttpClient(URL destURL, String proxyURL, String proxyUser, String proxyPass) {
        CloseableHttpClient httpClient = null;
        URL proxyAdd = null;
        PNSTLSSocketFactory socketFactory = null;
        SSLConnectionSocketFactory sslsf = null;
        try {
            destURL.getHost();

            socketFactory = PNSTLSSocketFactory.getInstance(true);
            sslsf = socketFactory.getPNSTLSSocketFactory();
            CCMEncryption encrypter = new CCMEncryption();
            CredentialsProvider provider = new BasicCredentialsProvider();
            if (proxyURL != null && !proxyURL.equals("")) {

                proxyAdd = new URL(proxyURL);
                String proxyHost = proxyAdd.getHost();
                int proxyPort = proxyAdd.getPort();
                String pwd = "";
                try {
                    if (proxyPass != null && !proxyPass.equals("")) {
                        // The proxy password arrives hex-encoded and encrypted. If decryption
                        // throws, the raw value is used as the password.
                        pwd = encrypter.decryptPassword(CCMEncryption.hexToByte(proxyPass));
                    }
                } catch (Exception ex) {
                    LOG.error("Exception:", ex);
                    pwd = proxyPass;
                }

                if (proxyUser != null && !proxyUser.equals("")) {
                    // Credentials are scoped to the proxy host and port, so they are offered only
                    // to the proxy. A proxy with no explicit port gives -1 here, which AuthScope
                    // treats as any port.
                    provider.setCredentials(new AuthScope(proxyHost, proxyPort),
                            new UsernamePasswordCredentials(proxyUser, pwd));
                }
            }
            // The provider is attached whenever a user is set, even with no proxy address, in
            // which case it holds no credentials.
            if (proxyUser != null && !proxyUser.equals("")) {
                httpClient = HttpClients.custom().setSSLSocketFactory(sslsf).setDefaultCredentialsProvider(provider)
                        .build();
            } else {
                httpClient = HttpClients.custom().setSSLSocketFactory(sslsf).build();
            }
        } catch (Exception ex) {
            LOG.error("Exception:", ex);
        }
        return httpClient;

    }

    /**
     * A URL without an explicit port uses the HTTPS default, e.g. a URL with no port gives 443 and
     * one with :8443 gives 8443.
     */
    private int getPort(URL url) {
        return (url.getPort() != -1) ? url.getPort() : 443;
    }
}
