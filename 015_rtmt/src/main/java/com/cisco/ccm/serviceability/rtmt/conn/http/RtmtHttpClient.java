package com.cisco.ccm.serviceability.rtmt.conn.http;

import com.cisco.ccm.serviceability.rtmt.login.utils.ContextAwareRequestTargetAuthentication;
import com.cisco.ccm.serviceability.rtmt.login.utils.RtmtNegotiateSchemeFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.SecureRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.params.AuthPolicy;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 *
 *<code>
 * This is a singleton class(in the context of a java virtual machine), wraps
 * {@link org.apache.http.impl.client.DefaultHttpClient} instance and other
 * extra HTTP components associated with an <strong>HTTPS</strong> connection to
 * CUCM.
 *
 * This singleton class also manages default HTTP parameters that are used for
 * all HTTP connections, and a thread-safe HTTP connection manager that is used
 * for all HTTP connections. </code>
 *
 */
public class RtmtHttpClient {

    /**
     * All HTTP components are static and set only by the private constructor, so every caller of
     * getInstance shares one client, connection manager and scheme registry.
     */
    private static DefaultHttpClient defaultHttpClient = null;

    private static TrustManager[] arrayOfTrustManagers = null;

    private static SSLContext sslcontext = null;

    private static SSLSocketFactory factory = null;

    private static Scheme httpsScheme = null;

    private static SchemeRegistry schemeRegistery = null;

    private static ClientConnectionManager threadSafeCCM = null;

    private static HttpParams params = null;

    /**
     * defaults to 8443
     */
    private static int iDefaultSSLPort = 8443;

    /**
     * RtmtHttpClient not being multithread yet, force using getInstance()
     * method to ensure a singleton RtmtHttpClient instance
     */
    private static RtmtHttpClient rtmtHttpClient = null;

    /**
     *
     * Please call getInstance or getInstance(port) static methods to instantiate
     * itself
     */
    private RtmtHttpClient() {
        try {
            schemeRegistery = new SchemeRegistry();
            params = new BasicHttpParams();

            // With no trust managers, nothing is registered, so the registry holds no scheme at
            // all, not even http.
            if (arrayOfTrustManagers != null) {
                sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, arrayOfTrustManagers, new SecureRandom());
                factory = new SSLSocketFactory(sslcontext);
                // verify hostname
                factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                // The port given to getInstance becomes the default for https URLs that name no
                // port.
                httpsScheme = new Scheme("https", factory, iDefaultSSLPort);
                schemeRegistery.register(httpsScheme);
            }

            // use a thread safe connection manager
            threadSafeCCM = new ThreadSafeClientConnManager(params, schemeRegistery);

            defaultHttpClient = new DefaultHttpClient(threadSafeCCM, params);

            // Inserted at index 6 of the request interceptor list rather than appended, so its
            // place among the default interceptors is fixed.
            defaultHttpClient.addRequestInterceptor(new ContextAwareRequestTargetAuthentication(), 6);

            // This local shadows the static SSL factory field, which keeps the socket factory.
            RtmtNegotiateSchemeFactory factory = new RtmtNegotiateSchemeFactory(null, true);

            // Registered under the lowercase name, the same key used by the credentials scope
            // below and by SSOLoginModule's preference list.
            defaultHttpClient.getAuthSchemes().register(AuthPolicy.SPNEGO.toLowerCase(), factory);

            // setup credentials
            Credentials use_jaas_creds = new Credentials() {

                public String getPassword() {
                    return null;
                }

                public Principal getUserPrincipal() {
                    return null;
                }
            };

            // Matches any host (null), any port (-1) and any realm, but only the SPNEGO scheme.
            defaultHttpClient.getCredentialsProvider().setCredentials(
                    new AuthScope(null, -1, null, AuthPolicy.SPNEGO.toLowerCase()), use_jaas_creds);

        } catch (KeyManagementException ex) {
            // SSL setup errors are only logged; defaultHttpClient then stays null and
            // getDefaultHttpClient throws IllegalStateException.
            Logger.getLogger(RtmtHttpClient.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(RtmtHttpClient.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the singleton instance. If it has never been initialized, it is
     * initialized with the currently stored trust managers and port.
     *
     * @return the singleton RtmtHttpClient instance
     */

    public static RtmtHttpClient getInstance() {
        // Uses the stored values, which before any other call are null trust managers and port
        // 8443, giving an empty scheme registry.
        return getInstance(arrayOfTrustManagers, iDefaultSSLPort);
    }

    /**
     * This method will also intialize a singleton defaultHttpClient instance if it
     * has never been initzialized by calling getInterance(trustmanagers, port)
     * method.
     * 
     * @param arrayOfTrustManagers
     * @param iDefaultSSLPort
     * @return
     */
    public static RtmtHttpClient getInstance(TrustManager[] arrayOfTrustManagers, int iDefaultSSLPort) {
        // Arguments count only on the first call; later calls return the existing instance and
        // ignore new trust managers or port.
        if (rtmtHttpClient == null) {
            RtmtHttpClient.arrayOfTrustManagers = arrayOfTrustManagers;
            RtmtHttpClient.iDefaultSSLPort = iDefaultSSLPort;
            rtmtHttpClient = new RtmtHttpClient();
        }

        return rtmtHttpClient;
    }

    /**
     *
     * @return defaultHttpClient instance associating with current singleton
     * instance of RtmtHttpClient
     */
    public DefaultHttpClient getDefaultHttpClient() {
        // Null only when the constructor failed during SSL setup.
        if (defaultHttpClient == null) {
            throw new IllegalStateException(this.getClass() + " has not yet been initialized." + "call "
                    + this.getClass() + ".getInstance() or .getInstance(portNum)"
                    + " to initialize, and then call getDefaultHttpClient() method.");
        }
        return defaultHttpClient;
    }

    /**
     * 
     * @return a default http context associated with defaultHtpClient.
     * <p>
     * Whoever wants to use this method to create an Rtmt HTTP context should
     * follow the instruction below:
     * <p>
     * suppose an object
     * <code> rtmtDefaultHttpContext = getDefaultRtmtHttpContext();
     * </code>
     * <p>
     * is created, the object should be sharable across all rtmtHttpClient calls as
     * far as they are within the same ears application.
     */
    public HttpContext getDefaultRtmtHttpContext() {

        HttpContext rtmtDefaultHttpContext = new BasicHttpContext();
        // to let BasicCookieStore be lazy instantiated, then share.
        rtmtDefaultHttpContext.setAttribute(ClientContext.COOKIE_STORE, null);
        return rtmtDefaultHttpContext;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Blocks copies so getInstance stays the only way to obtain an instance.
        throw new CloneNotSupportedException("Illeagally trying to create an instance of " + this.getClass()
                + ". Use getInstance() or getInstance(iPortNumebr) instead.");
    }

}
