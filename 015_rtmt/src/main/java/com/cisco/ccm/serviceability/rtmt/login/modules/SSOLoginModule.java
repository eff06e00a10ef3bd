package com.cisco.ccm.serviceability.rtmt.login.modules;

import com.cisco.ccm.serviceability.rtmt.conn.http.RtmtHttpClient;
import com.cisco.ccm.serviceability.rtmt.login.callbacks.HostNameCallback;
import com.cisco.ccm.serviceability.rtmt.login.callbacks.PortCallback;
import com.cisco.ccm.serviceability.rtmt.login.callbacks.TrustManagerCallback;
import com.cisco.ccm.serviceability.rtmt.login.exception.RtmtHttpHostConnectException;
import com.cisco.ccm.serviceability.rtmt.login.exception.RtmtUnknownHostException;
import com.cisco.ccm.serviceability.rtmt.login.principals.RtmtPrincipal;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.AuthPolicy;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * This is a login module responsible for standard security check with RTMT
 * plug-in and CUCM cluster, in a form of single sign on (SSO).
 */
public class SSOLoginModule implements LoginModule {
    // initial state
    private Subject subject;

    private CallbackHandler callbackHandler;

    private Map sharedState;

    private Map options;

    // configurable option
    private boolean debug = false;

    private boolean isHttpSecured = true;

    // the authentication status
    private boolean isAuthSucceessful = false;

    private boolean commitSucceeded = false;

    // principal name and connection target
    private String strName;

    private String strHostNameOrIp;

    private String strPort;

    // cookies obtained by a successful login
    private CookieStore rtmtCookieStore;

    // RTMT principal subject
    private RtmtPrincipal userPrincipal;

    /**
     * Starts at 401, so login fails unless a response sets it to 200.
     */
    private int iStatusCode = 401;

    private HttpGet httpget;

    private DefaultHttpClient httpclient = null;

    private RtmtHttpClient rtmtHttpclient;

    private TrustManager[] trustManagers;

    private String strProtectedResource = null;

    /**
     * Initialize this <code>LoginModule</code>.
     * 
     * <p>
     * 
     * @param subject
     *            the <code>Subject</code> to be authenticated.
     * 
     * @param callbackHandler
     *            a <code>CallbackHandler</code> for communicating with the end user (prompting
     *            for usernames and passwords, for example).
     * 
     * @param sharedState
     *            shared <code>LoginModule</code> state.
     * 
     * @param options
     *            options specified in the login <code>Configuration</code> for this particular
     *            <code>LoginModule</code>.
     */
    @SuppressWarnings("unchecked")
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState,
            Map<String, ?> options) {
        System.out.println("SSO login module got called!!!");

        this.subject = subject;
        this.callbackHandler = callbackHandler;
        this.sharedState = sharedState;
        this.options = options;

        // initialize any configured options
        debug = "true".equalsIgnoreCase((String) options.get("debug"));
        // isHttps defaults to true when the option is absent; any other value than "true" (in any
        // case) selects plain http.
        isHttpSecured = "true".equalsIgnoreCase((String) (options.get("isHttps") != null ? options.get("isHttps")
                : "true"));
        // Used as the path part of the request URL.
        strProtectedResource = (String) options.get("authServiceEndPoint");
        // Principal name comes from the COMPUTERNAME environment variable; it is null where that
        // variable is not set.
        strName = System.getenv("COMPUTERNAME");
    }

    /**
     * Authenticate against the protected resource of the server obtained from the
     * callback handler, prompting for a user name and password if basic
     * authentication is requested.
     * 
     * <p>
     * 
     * @return true if the authentication succeeded, false otherwise.
     * 
     * @exception LoginException
     *                if this <code>LoginModule</code> is unable to perform the authentication.
     */
    public boolean login() throws LoginException {

        if (callbackHandler == null) {
            throw new LoginException("Error: no CallbackHandler available to garner "
                    + "authentication information from the user");
        }

        // we may prompt the user three times -- a host name,port number and a trustManager if it's on https mode
        Callback[] callbacks = null;

        // Three callbacks in https mode, two otherwise; index 2 is read only when isHttpSecured,
        // so array size and reads stay in step.
        int iSize = isHttpSecured ? 3 : 2;

        callbacks = new Callback[iSize];
        callbacks[0] = new HostNameCallback();
        callbacks[1] = new PortCallback();
        if (isHttpSecured) {
            callbacks[2] = new TrustManagerCallback();
        }
        // A fresh store per login; on success it becomes the principal's store, so the cookies
        // from this exchange are what RtmtPrincipal carries.
        CookieStore cookieStore = new BasicCookieStore();
        HttpContext httpContext = new BasicHttpContext();
        try {

            callbackHandler.handle(callbacks);
            strHostNameOrIp = ((HostNameCallback) (callbacks[0])).getStrHostNameOrIP();
            strPort = ((PortCallback) (callbacks[1])).getStrPortNumber();

            if (isHttpSecured) {
                trustManagers = ((TrustManagerCallback) (callbacks[2])).getTrustManagers();
            }
            
            // A null or non-numeric port throws NumberFormatException, which none of the catches
            // below handle, so it leaves login unchanged.
            URL url = new URL(isHttpSecured ? "https" : "http", strHostNameOrIp, Integer.parseInt(strPort),
                    strProtectedResource);

            if (isHttpSecured) {
                // The singleton keeps the trust managers and port from its first caller; later
                // logins to another node reuse them.
                rtmtHttpclient = RtmtHttpClient.getInstance(trustManagers, Integer.parseInt(strPort));
            } else {
                // If this is the first call, the client is built without trust managers and its
                // registry has no scheme.
                rtmtHttpclient = RtmtHttpClient.getInstance();
            }

            httpclient = rtmtHttpclient.getDefaultHttpClient();

            httpget = new HttpGet(url.toString());

            // List order is the preference among the schemes a server offers: SPNEGO first, then
            // NTLM, Basic, Digest.
            Collection authPrefs = new ArrayList();

            authPrefs.add(AuthPolicy.SPNEGO.toLowerCase());
            authPrefs.add("ntlm");
            authPrefs.add("basic");
            authPrefs.add("digest");

            // Cookies go into this login's own store, not a client-wide one.
            httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
            httpContext.setAttribute(ClientContext.AUTH_SCHEME_PREF, authPrefs);

            boolean isSsoServiceCalled = true;
            // Starts as SPNEGO because a first response of 200 is never inspected for a challenge;
            // such a success is treated as SPNEGO and gets the j_security_check step.
            String authScheme = AuthPolicy.SPNEGO;

            // The GET repeats only after a Basic challenge answered with a non-empty username. Any
            // 401 or 407 with an auth state ends the loop via continue without reaching the status
            // check, so iStatusCode keeps its earlier value and login returns false.
            while (isSsoServiceCalled) {
                System.out.println("executing request " + httpget.getRequestLine());
                HttpResponse response = httpclient.execute(httpget, httpContext);
                int statusCode = response.getStatusLine().getStatusCode();
                AuthState state = null;

                // HttpClient records the challenge in the context; it is read only after the
                // client itself failed to authenticate.
                if (statusCode == 401) { 
                    // check for NTLM or SPNEGO
                    state = (AuthState) httpContext.getAttribute(ClientContext.TARGET_AUTH_STATE);
                }
                if (statusCode == 407) {
                    state = (AuthState) httpContext.getAttribute(ClientContext.PROXY_AUTH_STATE);
                }
                if (state != null) {
                    AuthScope scope = state.getAuthScope();
                    String strSchemePickedUp = scope.getScheme();
                    // Remembered so that a later 200 after Basic login skips the SPNEGO follow-up
                    // below.
                    authScheme = strSchemePickedUp;
                    System.out.println("strSchemePickedUp: " + strSchemePickedUp);
                    if (AuthPolicy.SPNEGO.toLowerCase().equalsIgnoreCase(strSchemePickedUp)) {
                        isSsoServiceCalled = false;
                    } else if ("BASIC".equalsIgnoreCase(strSchemePickedUp)) {
                        Callback[] callbacksBasic = new Callback[2];
                        String strInputFromUserName = "The server " + scope.getHost()
                                + " is requesting for Username, ";
                        NameCallback nameCallback = new NameCallback(strInputFromUserName, "username");
                        callbacksBasic[0] = nameCallback;
                        callbacksBasic[1] = new PasswordCallback("Password for " + scope.getRealm(), false);
                        callbackHandler.handle(callbacksBasic);
                        String strUsername = nameCallback.getName();
                        // getPassword returns null if the handler set no password, and new String
                        // then throws NullPointerException.
                        String strPwd = new String(((PasswordCallback) callbacksBasic[1]).getPassword());
                        if (strUsername != null && strUsername.length()>0) {
                            UsernamePasswordCredentials cred = new UsernamePasswordCredentials(strUsername, strPwd);
                            // Stored on the shared singleton client, so these credentials stay for
                            // later requests in this scope.
                            httpclient.getCredentialsProvider().setCredentials(scope, cred);
                        } else {
                            isSsoServiceCalled = false;
                        }
                    } else {
                        isSsoServiceCalled = false;
                    }
                    // retry the request or stop without evaluating this response
                    continue;
                } else {
                    isSsoServiceCalled = false;
                }
                // get http response code
                int iUnAuthReasonCode = response.getStatusLine().getStatusCode();

                System.out.println("Login attempted http statusCode: " + iUnAuthReasonCode);
                this.iStatusCode = iUnAuthReasonCode;
                // always be sure got the response body and comsumed it to prevent a forever hang
                HttpEntity entity = response.getEntity();
                System.out.println("----------------after basic login atmpt begin------------------------");
                System.out.println(EntityUtils.toString(entity));
                System.out.println("----------------after basic login atmpt end------------------------");
                if (entity != null) {
                    entity.consumeContent();
                }

                // SSO, do j_security check again
                if (iStatusCode == 200 && AuthPolicy.SPNEGO.equalsIgnoreCase(authScheme)) {
                    String strJsecurityCheckPath = "j_security_check";
                    // get username or user session credentials to be used
                    String strJusername = System.getProperty("user.name");
                    String strJpassword = "dummy";
                    List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
                    nameValuePairs.add(new BasicNameValuePair("j_username", strJusername));
                    nameValuePairs.add(new BasicNameValuePair("j_password", strJpassword));

                    // Path is fixed to /ast/ and does not follow authServiceEndPoint.
                    HttpPost sec_post = new HttpPost((isHttpSecured ? "https" : "http") + "://" + strHostNameOrIp + ":" + strPort
                            + "/ast/" + strJsecurityCheckPath);
                    sec_post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    // Same context, so cookies from the GET go with the post and the new ones land
                    // in cookieStore.
                    response = httpclient.execute(sec_post, httpContext);
                    entity = response.getEntity();
                    if (entity != null) {
                        entity.consumeContent();
                    }
                    // check for redirect
                    if (302 == response.getStatusLine().getStatusCode()) {
                        // getFirstHeader returns null when there is no Location header, and
                        // getValue then throws NullPointerException.
                        String strRedirectLocation = response.getFirstHeader("Location").getValue();

                        httpget = new HttpGet(strRedirectLocation);
                        response = httpclient.execute(httpget, httpContext);
                        iStatusCode = response.getStatusLine().getStatusCode();
                        entity = response.getEntity();
                        System.out.println("----------------after post redirect begin------------------------");
                        System.out.println(EntityUtils.toString(entity));
                        System.out.println("----------------after post redirect end------------------------");
                        if (entity != null) {
                            entity.consumeContent();
                        }

                    }

                }
            }

        } catch (UnknownHostException e) {
            // Both exception types are IOExceptions, so they must be caught before IOException;
            // mapping them to LoginException subclasses lets callers tell an unresolved host and a
            // failed connection from other I/O errors.
            System.out.println("UnknownHostException : " + e.getMessage());
            System.out.println("UnknownHostException getCause : " + e.getCause());
            throw new RtmtUnknownHostException(e.getMessage());
        } catch (HttpHostConnectException e) {
            throw new RtmtHttpHostConnectException(e.getMessage());
        } catch (IOException ioe) {
            System.out.println("java.io.IOException ioe : " + ioe.getMessage());
            System.out.println("java.io.IOException ioe getCause : " + ioe.getCause());
            throw new LoginException(ioe.toString());
        } catch (UnsupportedCallbackException uce) {
            throw new LoginException("Error: " + uce.getCallback().toString()
                    + " not available to garner authentication information " + "from the user");
        }

        // check SSO service call status code, then we proceed, else we bail out from this client for now.
        if (iStatusCode == 200) {
            // Only a final status of exactly 200 counts; any other code fails the login without an
            // exception.
            isAuthSucceessful = true;
            rtmtCookieStore = cookieStore;

            if (debug) {
                System.out.println("[SSOLoginModule] authentication succeeded");
            }

        } else {
            isAuthSucceessful = false;
            rtmtCookieStore = null;
        }

        return isAuthSucceessful;
    }

    /**
     * <p>
     * This method is called if the LoginContext's overall authentication succeeded (the relevant
     * REQUIRED, REQUISITE, SUFFICIENT and OPTIONAL LoginModules succeeded).
     * 
     * <p>
     * If this LoginModule's own authentication attempt succeeded (checked by retrieving the private
     * state saved by the <code>login</code> and <code>initialize</code> methods), then this method
     * associates a <code>RtmtPrincipal</code> with the <code>Subject</code> located in the
     * <code>LoginModule</code>. If this LoginModule's own authentication attempt failed, this
     * method does nothing.
     * 
     * <p>
     * 
     * @exception LoginException
     *                if the commit fails.
     * 
     * @return true if this LoginModule's own login and commit attempts succeeded, or false
     *         otherwise.
     */
    public boolean commit() throws LoginException {
        // A failed own login leaves the Subject untouched.
        if (isAuthSucceessful == false) {
            return false;
        } else {
            // The principal carries the cookie store, so the session cookies travel with the
            // Subject.
            userPrincipal = new RtmtPrincipal(strName, rtmtCookieStore);
            if (!subject.getPrincipals().contains(userPrincipal)) {
                subject.getPrincipals().add(userPrincipal);
            }

            if (debug) {
                System.out.println("[SSOLoginModule] added SSOLoginModule to Subject");
            }

            // in any case, clean out state
            strName = null;
            rtmtCookieStore = null;

            commitSucceeded = true;
            return true;
        }
    }

    /**
     * <p>
     * This method is called if the LoginContext's overall authentication failed. (the relevant
     * REQUIRED, REQUISITE, SUFFICIENT and OPTIONAL LoginModules did not succeed).
     * 
     * <p>
     * If this LoginModule's own authentication attempt succeeded (checked by retrieving the private
     * state saved by the <code>login</code> and <code>initialize</code> methods), then this method
     * cleans up any state that was originally saved.
     * 
     * <p>
     * 
     * @exception LoginException
     *                if the abort fails.
     * 
     * @return false if this LoginModule's own login attempt failed, and true
     *         otherwise.
     */
    public boolean abort() throws LoginException {
        // False tells LoginContext to ignore this module, since its own login did not succeed.
        if (isAuthSucceessful == false) {
            return false;
        } else if (isAuthSucceessful == true && commitSucceeded == false) {
            // login succeeded but overall authentication failed
            isAuthSucceessful = false;
            userPrincipal = null;
            strName = null;
            rtmtCookieStore = null;
        } else {
            // overall authentication succeeded and commit succeeded,
            // but someone else's commit failed
            logout();
        }
        return true;
    }

    /**
     * Logout the user.
     * 
     * <p>
     * This method removes the <code>RtmtPrinicpal</code>
     * that was added by the <code>commit</code> method.
     * 
     * <p>
     * 
     * @exception LoginException
     *                if the logout fails.
     * 
     * @return true in all cases since this <code>LoginModule</code> should not be ignored.
     */
    public boolean logout() throws LoginException {
        // has to delete, otherwise won't able to reset RTMT to logged out
        // status if it gets called from somewhere
        subject.getPrincipals().remove(userPrincipal);

        // clean out state
        isAuthSucceessful = false;
        isAuthSucceessful = commitSucceeded;
        userPrincipal = null;

        return true;
    }
}
