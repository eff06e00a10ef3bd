/*
 * Reads version strings from the server the client was loaded from (its code base) and from the
 * client's own classpath, and checks whether the current credentials can reach the ListConfig
 * endpoint. checkRemoteVersion and getGlobalVersion each choose between an XML version file and a
 * plain version file, in opposite orders. They pass the URL to fetchVersionXML or fetchVersion,
 * which open it over HTTPS, plain HTTP or as a local resource, add the authentication header and
 * parse the reply. All state is static: the status of the last HTTP request, a connection-failure
 * flag, and a retry counter that both fetch methods share and only resetRetryCount clears. The
 * remaining helpers split or rebuild version strings of the form major(minor) and strip versions
 * from jar file names.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.XmlConfig;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.swing.JOptionPane;

/**
 *
 * This class checks the server version of the module specified.
 *
 */

public class ServerVersionChecker {

    /**
     * Set to true when an SSL handshake fails or the HTTPS connection handler cannot be obtained.
     * Nothing in this class sets it back to false, so it reports whether any such failure has
     * happened so far.
     */
    public static boolean gConnectionException = false;

    /**
     * Marks that no HTTP response was read. The other SC_ values equal the standard codes 200,
     * 401, 403 and 404, so callers can compare gStatusCode against them directly.
     */
    public static int SC_INTERNAL_ERR = -1;
    public static int SC_OK = HttpURLConnection.HTTP_OK;
    public static int SC_UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;
    public static int SC_FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN;
    public static int SC_NOTFOUND = HttpURLConnection.HTTP_NOT_FOUND;
    
    // status of the last request
    public static int gStatusCode;
    /**
     * Written by validMLALogin and fetchVersion but not by fetchVersionXML, so after an XML fetch
     * these still hold the previous request's values.
     */
    public static String gStatusString;

    public static final String LIST_CONFIG_URI = "ASTisapi.dll?ListConfig";

    // RETRY_COUNT specifies the number of times fetchVersion retries after a failed attempt.
    private static final int RETRY_COUNT = 2;
    /**
     * Shared by fetchVersion and fetchVersionXML, and each retried failure increments it. With
     * RETRY_COUNT at 2, one call chain makes at most three attempts. Neither method resets it, so
     * later calls only retry if resetRetryCount is called first.
     */
    private static int retryCount = 0;

    public static String gModuleVerStr;

    /*Detects a valid MLA admin login.
     */
    public static boolean validMLALogin() {

        JRtmtMainEnv.iMainTrace.log(3, "Inside ValidMLALogin()");

        // Stored before anything can fail, so an exception before a response is read leaves -1
        // rather than a stale code from an earlier request.
        gStatusCode = SC_INTERNAL_ERR;

        URL url = null;

        try {
            // Resolved relative to the code base, so a code base path ending in /ast/ gives
            // /ast/ASTisapi.dll?ListConfig.
            url = new URL(JRtmtMainUrlFactory._codeBase, LIST_CONFIG_URI);

            JRtmtMainEnv.iMainTrace.log(3, "validMLALogin(): URL=" + url.toString());
        }
        catch (MalformedURLException e) {
            JRtmtMainEnv.iMainTrace.log(1, "validMLALogin(): caught MalformedURLException, e=" + e);
            url = null;
        }

        if (url == null) {
            JRtmtMainEnv.iMainTrace.log(1, "validMLALogin(): url=null");

            return false;
        }

        byte[] buf = new byte[1024];

        try {

            JRtmtMainEnv.iMainTrace.log(3, "validMLALogin(): opening connection to URL=" + url.toString());
            URLConnection URLConnection = null;
            HttpsURLConnection urConnectionHttps = null;
            // The cast holds only when the code base uses https. urConnectionHttps is set only in
            // this branch, so the second isSecureEnabled check below must see the same flag value.
            if (JRtmtMainEnv.isSecureEnabled) {
                JRtmtMainEnv.iMainTrace.log(3, "validMLALogin(): Inside secureEnabled");
                urConnectionHttps = (HttpsURLConnection)  url.openConnection();
                JRtmtMainEnv.iMainTrace.log(3,"validMLALogin(): urConnectionHttps:"+ urConnectionHttps);
                // Puts the JVM-wide default hostname verifier on this connection, replacing any
                // verifier set for it.
                urConnectionHttps.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

                JRtmtMainEnv.iMainTrace.log(3, "validMLALogin():  after setHostnameVerifier");
                JRtmtMainUrlFactory.setAuthenticationHeader(urConnectionHttps);
                JRtmtMainEnv.iMainTrace.log(3, "validMLALogin():  after setAuthenticationHeader");
            } else {
                URLConnection = url.openConnection();
                JRtmtMainUrlFactory.setAuthenticationHeader(URLConnection);
            }

            InputStream inputStream = null;

            if (JRtmtMainEnv.isSecureEnabled) {
                JRtmtMainEnv.iMainTrace.log(3, "validMLALogin():  inside isSecureEnabled");
                // getResponseCode sends the request, so the status is stored before
                // getInputStream. For error statuses such as 401, getInputStream throws an
                // IOException and the catch returns false, while gStatusCode still holds the real
                // code for callers to inspect.
                gStatusCode = urConnectionHttps.getResponseCode();
                JRtmtMainEnv.iMainTrace.log(3, "validMLALogin():  gStatusCode:" + gStatusCode );
                gStatusString = urConnectionHttps.getResponseMessage();
                JRtmtMainEnv.iMainTrace.log(3, "validMLALogin(): gStatusString:" + gStatusString );
                inputStream = urConnectionHttps.getInputStream();
                JRtmtMainEnv.iMainTrace.log(3, "validMLALogin(): inputStream:"
                        + inputStream );
            } else {
                // The cast requires the code base to be an http URL.
                gStatusCode = ((HttpURLConnection)URLConnection).getResponseCode();
                gStatusString = ((HttpURLConnection)URLConnection).getResponseMessage();
                inputStream = URLConnection.getInputStream();
            }

            JRtmtMainEnv.iMainTrace.log(3,
                "validMLALogin():gStatusCode=" + gStatusCode + ", gStatusString=" + gStatusString);

            DataInputStream datainputstreamHttps = new DataInputStream(inputStream);

            // At most 1024 bytes are read, and only for trace logging; the content does not affect
            // the result.
            datainputstreamHttps.read(buf);

            // log input stream
            String inputStreamString = new String(buf);
            JRtmtMainEnv.iMainTrace.log(3, "inputstreamString is " + inputStreamString);

            inputStreamString.trim();

            JRtmtMainEnv.iMainTrace.log(3, "validMLALogin(): inputStreamString=" + inputStreamString);

        }
        catch (Exception e) {
            JRtmtMainEnv.iMainTrace.log(1, "validMLALogin(): caught java.lang.Exception, e="
                + e);

            return false;
        }

        // True only for status 200. Any other response, or any exception above, yields false.
        return gStatusCode == SC_OK ? true : false;
    }

    /**
     * Utility routine to check the remote version.
     *
     *@return The matching versions.
     */

    public static String[] checkRemoteVersion() {
        URL url = null;

        String[] remoteVersions = null;
        try {
            url = new URL(JRtmtMainUrlFactory._codeBase, SystemUtil.getString("tagServerVersionXML"));
        }
        catch (MalformedURLException e) {
            JRtmtMainEnv.iMainTrace.log(0, "ServerVersionChecker: MalformedURLException: " + e);
            JRtmtMainEnv.iMainTrace.log(1, "url in checkRemoteVersion failed:" + url);

            url = null;
        }

        try {
           // A malformed XML URL leaves url null, so fetchVersionXML returns null and no fallback
           // is tried. Only a FileNotFoundException, meaning the XML file is missing on the
           // server, leads to the plain version file.
           remoteVersions = fetchVersionXML(url, true );
        } catch (FileNotFoundException fnEx) {
            JRtmtMainEnv.iMainTrace.log(1,
                    "In fetchVersion, caught FileNotFoundException: " + fnEx.toString());
            
            // fall back to the plain server version file
            try {
                url = new URL(JRtmtMainUrlFactory._codeBase, SystemUtil.getString("tagServerVersion"));
            }
            catch (MalformedURLException e) {
                JRtmtMainEnv.iMainTrace.log(0, "ServerVersionChecker: MalformedURLException: " + e);
                JRtmtMainEnv.iMainTrace.log(1, "url in checkRemoteVersion failed:" + url);

                url = null;
            }
            // The fallback gives a one-element array holding the plain version string, or null in
            // that slot if the fetch fails. The XML path gives two elements instead.
            remoteVersions = new String[1];
            remoteVersions[0] = fetchVersion(url, true);
        }
        JRtmtMainEnv.iMainTrace.log(3, "String returned by checkRemoteVersion:" + remoteVersions);

        return remoteVersions;
    }

    /**
     * Utility routine to get the global version.
     *
     *@return The matching versions.
     */

    public static String[] getGlobalVersion() {

        String[] globalVersions = null;

        String subpath = SystemUtil.getString("tagGlobalModuleDirName");
        String name = SystemUtil.getString("tagServerVersion");
        String nameXML = SystemUtil.getString("tagServerVersionXML");

            JRtmtMainEnv.iMainTrace.log(3, "subpath in  getGlobalVersion is:" + subpath);
            JRtmtMainEnv.iMainTrace.log(3, "name in  getGlobalVersion is:" + name);
            JRtmtMainEnv.iMainTrace.log(3, "name in  getGlobalVersion is:" + nameXML);
            // Classpath resources are checked in the reverse order of checkRemoteVersion: the
            // plain file under /subpath/name first, and the XML file only if that resource is
            // missing.
            String urlStr = "/" + subpath + "/" + name;

            JRtmtMainEnv.iMainTrace.log(3, "urlStr in  getGlobalVersion is:" + urlStr);
            URL url = ServerVersionChecker.class.getResource(urlStr);

            JRtmtMainEnv.iMainTrace.log(3, "URL in  getGlobalVersion is:" + url);

            if ( url == null ) {

                urlStr = "/" + subpath + "/" + nameXML;

                JRtmtMainEnv.iMainTrace.log(3, "urlStr in  getGlobalVersion is:" + urlStr);
                url = ServerVersionChecker.class.getResource(urlStr);

                JRtmtMainEnv.iMainTrace.log(3, "URL in  getGlobalVersion is:" + url);

                try {
                    // With bHttp false, the resource is opened directly. If the XML resource is
                    // missing too, url is null and the method returns null.
                    globalVersions = fetchVersionXML(url, false);
                } catch (FileNotFoundException fnEx) {
                    JRtmtMainEnv.iMainTrace.log(3,
                            "Exception caught in getGlobalVersion: fnEx: " + fnEx.getMessage());
                }
            } else {
                globalVersions = new String[1];
                globalVersions[0] = fetchVersion(url, false);
            }

        JRtmtMainEnv.iMainTrace.log(3,
            "String returned by getGlobalVersion:" + globalVersions);

        return globalVersions;
    }

    /**
     * Utility routine to fetch the version via HTTPconection.
     *
     *@param url The URL being read.
     *@return The matching version.
     */

    private static String fetchVersion(URL url, boolean bHttp) {
        // Returns null at once, without touching the status fields or the retry counter.
        if (url == null) {
            JRtmtMainEnv.iMainTrace.log(1, "URL received in  fetchVersion is null" + url);

            return null;
        }
        String version = null;
        // Only the first 32 bytes of the version file are read. Any positions the read does not
        // fill stay zero bytes and become characters of the string built below.
        byte[] buf = new byte[32];

        try {

                JRtmtMainEnv.iMainTrace.log(3, "Entered fetchVersion, url=" + url.toString());

            URLConnection urlConnection = null;
            // bHttp false means a local resource URL, which is opened directly and never cast to
            // an HTTP connection.
            if (bHttp) {
                if (JRtmtMainEnv.isSecureEnabled) {
                    String urlStr = url.toString();
                    HttpsConnectionHandler httpsConnection;
                    try {
                        // If the HTTPS handler cannot be created, the user sees an error dialog,
                        // the failure flag is set and null is returned without a retry.
                        httpsConnection = HttpsConnectionHandler.getInstance();
                    } catch (Exception hufEx) {
                        JRtmtMainEnv.iMainTrace.log(1, hufEx.toString());
                        JOptionPane.showMessageDialog(JRtmtMainEnv._frame, "Exception in HttpsConnectionHandler" + "\n" + hufEx.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
                        gConnectionException = true;
                        return null;
                    }
                    urlConnection = httpsConnection.getHttpsURLConnection(urlStr);
                    JRtmtMainEnv.iMainTrace.log(3, "In fetchversion urlConnection is: " + urlConnection);
                } else {
                    urlConnection = url.openConnection();
                    JRtmtMainEnv.iMainTrace.log(3, "In fetchversion after openConnection for http: ");
                }
            } else {
                urlConnection = url.openConnection();
                JRtmtMainEnv.iMainTrace.log(3, "In fetchversion after openConnection for https: ");
            }
            // The header is added to every kind of connection, local resources included.
            JRtmtMainUrlFactory.setAuthenticationHeader(urlConnection);

            InputStream inputStream = null;
                if (bHttp) {
                    gStatusCode = ((HttpURLConnection) urlConnection).getResponseCode();
                    gStatusString = ((HttpURLConnection) urlConnection).getResponseMessage();

                    JRtmtMainEnv.iMainTrace.log(3,
                        "In fetchVersion, gStatusCode=" + gStatusCode +
                        ", gStatusString=" + gStatusString +
                        ", urlConnectionHttp=" +
                        urlConnection.toString());

                    // In the HTTP case the body stream comes from handleCookie4URLConnection
                    // instead of getInputStream.
                    inputStream = JRtmtMainUrlFactory.handleCookie4URLConnection(urlConnection);
                } else {
                    // Local resources have no HTTP status, so the shared status is set to 200 with
                    // an empty message, keeping gStatusCode consistent for callers.
                    gStatusCode = SC_OK;
                    gStatusString = "";

                    JRtmtMainEnv.iMainTrace.log(3,
                        "In fetchVersion, gStatusCode=" + SC_OK + "(SC_OK)" +
                        ", gStatusString=null" +
                        ", urlConnectionHttp=" +
                        urlConnection.toString());

                    inputStream = urlConnection.getInputStream();
                }

            DataInputStream datainputstreamHttp = new DataInputStream(
                inputStream);

            // A single read: it may fill fewer than 32 bytes if the stream delivers less at once.
            datainputstreamHttp.read(buf);
        } catch (SSLHandshakeException handshakeEx) {
                // A handshake failure is not retried. buf is cleared so the method returns null,
                // and the failure flag is set.
                JRtmtMainEnv.iMainTrace.log(1,
                                            "SSLHandshakeException caught = " + handshakeEx.toString());
                gConnectionException = true;
                buf = null;
        } catch (Exception e) {
                // Any other failure is retried recursively while the shared counter is below 2.
                // Starting from 0, attempts run at counts 0, 1 and 2, then null is returned.
                if (retryCount < RETRY_COUNT) {
                    JRtmtMainEnv.iMainTrace.log(3,
                                                "Timedout and so Retrying " + retryCount);
                    retryCount++;
                    return fetchVersion(url, bHttp);
                }
                JRtmtMainEnv.iMainTrace.log(1,
                                            "In fetchVersion, caught Exception e=" + e.toString());
                return null;
        }
        if (buf != null) {
            version = new String(buf);
        
            // Cuts the text after the first ')' unless that character is first or last. For
            // example, "12.5(1.0)" followed by a newline and zero bytes gives pos 8, and the
            // result is "12.5(1.0)". Without any ')', the full 32-character string is kept.
            int pos = version.indexOf(')');
            if(pos > 0 && pos < version.length()-1) {
                version = version.substring(0, pos+1);
            }
        }
            JRtmtMainEnv.iMainTrace.log(3,
                "String returned by fetchUrl is : " + version);

            return version;
        }


    /**
     * Utility routine to fetch the version via HTTPconection.
     *
     *@param url The URL being read.
     *@return The matching versions.
     */

    private static String[] fetchVersionXML(URL url, boolean bHttp) throws FileNotFoundException{

       // Slot 0 is the combined control(applet) version and slot 1 is the diag portal version;
       // either may stay null.
       String[] versions = {null,null};

       String versionStringApplet = null;
       String versionStringControl = null;
       String versionStringDiag = null;

       JRtmtMainEnv.iMainTrace.log(3,"isHttp is : "+bHttp);

        if (url == null) {
            JRtmtMainEnv.iMainTrace.log(1, "URL received in  fetchVersion is null" + url);

            return null;
        }
        try {

                JRtmtMainEnv.iMainTrace.log(3, "Entered fetchVersion, url=" + url.toString());

            URLConnection urlConnection = null;

            if (bHttp) {
                if(JRtmtMainEnv.isSecureEnabled) {
                    String urlStr = url.toString();
                    HttpsConnectionHandler httpsConnection;
                    try {
                        httpsConnection = HttpsConnectionHandler.getInstance();
                    } catch (Exception hufEx) {
                        JRtmtMainEnv.iMainTrace.log(1, hufEx.toString());
                        JOptionPane.showMessageDialog(JRtmtMainEnv._frame, "Exception in HttpsConnectionHandler" + "\n" + hufEx.getMessage(),
                            "Error", JOptionPane.ERROR_MESSAGE);
                        gConnectionException = true;
                        return null;
                    }
                    urlConnection = httpsConnection.getHttpsURLConnection(urlStr);
                    JRtmtMainEnv.iMainTrace.log(3, "In fetchversion urlConnection is: " + urlConnection);
                    // In SAML SSO mode, a web view thread is started. This thread polls once per
                    // second until an access token is present or the web view thread has ended. A
                    // dead thread ends the wait even if no token was obtained.
                    if (JRtmtMainEnv.isSAMLSSOMode) {
                        Thread myWebViewThread = new EmbeddedWebViewThread();  
                        myWebViewThread.start();
                        // wait until the web view thread has obtained an access token
                        while((JRtmtMainEnv.access_token== null || JRtmtMainEnv.access_token.isEmpty())
                                && myWebViewThread.isAlive())
                            Thread.sleep(1000);
                        System.out.println("Getting execution control back in ServerVersionChecker.java after  access token got generated .. ");
                    }
                } else {
                    urlConnection = url.openConnection();
                    JRtmtMainEnv.iMainTrace.log(3, "In fetchversion after openConnection for http: ");
                }
            } else {
                urlConnection = url.openConnection();
                    JRtmtMainEnv.iMainTrace.log(3,
                        "In fetchversion after openConnection for https: ");
            }

            /**
             * Do not have the authentication header when we are in SSO mode
             */
            if (!JRtmtMainEnv.isSSOMode) {
                JRtmtMainUrlFactory.setAuthenticationHeader(urlConnection);
            }

                // The document is read from the connection, and the three version values are
                // looked up by path. A path that is absent leaves the matching string as returned
                // by getValue.
                XmlConfig versionXml = new XmlConfig(urlConnection);
                versionStringApplet = versionXml.getValue("/rtmtproperties/client/version/applet");
                versionStringControl = versionXml.getValue("/rtmtproperties/client/version/control");
                versionStringDiag = versionXml.getValue("/rtmtproperties/diagportal/client/version");

                JRtmtMainEnv.iMainTrace.log(3,
                    "versionStringApplet is : " + versionStringApplet);
                JRtmtMainEnv.iMainTrace.log(3,
                    "versionStringControl is : " + versionStringControl);
        } catch (SSLHandshakeException handshakeEx) {
                // A handshake failure sets the flag and falls through without a retry, so the
                // method returns an array whose version slots stay null.
                JRtmtMainEnv.iMainTrace.log(1,
                    "SSLHandshakeException caught = " + handshakeEx.toString());
                gConnectionException = true;
        } catch (FileNotFoundException fnEx) {
                // Rethrown with a prefixed message so checkRemoteVersion can catch it and fall
                // back to the plain version file. Unlike other exceptions, it does not consume a
                // retry.
                throw new FileNotFoundException ("Server contains txt file. Search for that. " + fnEx.getMessage() );
        }catch (Exception e) {
                // Uses the same shared counter as fetchVersion, so retries spent there reduce
                // those available here.
                if (retryCount < RETRY_COUNT) {
                    JRtmtMainEnv.iMainTrace.log(3,
                                                "Timedout and so Retrying " + retryCount);
                    retryCount++;
                    return fetchVersionXML(url, bHttp);
                }
                JRtmtMainEnv.iMainTrace.log(1,
                                            "In fetchVersion, caught Exception e=" + e.toString());
                return null;
        }
        // Slot 0 is filled only when both parts are present. For example, control "12.5" and
        // applet "1.0" give "12.5(1.0)".
        if(versionStringControl != null && versionStringApplet != null)
            versions[0] = versionStringControl + "(" + versionStringApplet+")";
        
        JRtmtMainEnv.iMainTrace.log(3,"String returned by fetchUrl is : " + versions[0]);
        // Set whether or not slot 0 was filled.
        versions[1] = versionStringDiag;
        return versions;
        }

     /**
     *  Utility routine to extract major and minor versions from RTMT version string
     * @param completeVersion version string of the form major(minor)
     * @return major and minor versions
     */
    public static String[] getMajorMinorVersions(String completeVersion) {
        // Splits at the first '(' and the first ')', so "12.5(1.0)" gives {"12.5", "1.0"}. The
        // input must contain '(' before ')': a missing parenthesis gives index -1, and substring
        // throws StringIndexOutOfBoundsException. Null input throws NullPointerException.
        String[] versions = new String[2];
        int paren1pos = completeVersion.indexOf('(');
        int paren2pos = completeVersion.indexOf(')');

        versions[0] = completeVersion.substring(0, paren1pos);
        versions[1] = completeVersion.substring(paren1pos + 1, paren2pos);

        return versions;
    }

    /**
     *  Utility routine to extract version string from jar filename
     * @param fileName jar filename
     * @return RTMT version string
     */
    public static String getVersionStringFromFileName(String fileName) {

        String versionString = null;
        // The version is taken from after the first '-' up to the postfix, or to the end if the
        // postfix is absent. Every '_' then becomes '(' and a ')' is appended. For example,
        // "mod-12.5_1" without the postfix gives "12.5(1)".
        int tagPos = fileName.indexOf(SystemUtil.getString("tagModuleFileNamePostfix"));
        int dashPos = fileName.indexOf('-');

        if (tagPos != -1) {
            versionString = fileName.substring(dashPos+1, tagPos);
        } else {
            versionString = fileName.substring(dashPos+1);
        }

        // jar file names have _ in version string instead of (
        versionString = versionString.replace('_', '(') + ")";

        return versionString;
    }

    /**
     * Utility routine to get Module name without version string
     * @param name module name
     * @return name without version string
     */
    public static String getNameWithoutVersion(String name) {

        // Cuts at the last '-', and only if there is none, at the last ".jar". For example,
        // "mod-12.5_1.jar" gives "mod", "mod.jar" gives "mod", and a name with neither is returned
        // unchanged.
        int pos = name.lastIndexOf("-");
        if (pos > -1) {
            return name.substring(0,pos);
        }

        pos = name.lastIndexOf(".jar");
        if (pos > -1) {
            return name.substring(0,pos);
        }

        return name;
    }

    /**
     * Call before a new round of fetches so fetchVersion and fetchVersionXML get their full two
     * retries again.
     */
    public static void resetRetryCount(){
        retryCount = 0;
    }
}
