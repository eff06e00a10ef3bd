/*
 * Builds SOAP client stubs for the SNMP and control center services on a remote host at port 8443
 * over HTTPS. Each setup method reads trust-store details from a certificate held by
 * CertificateManager, points Axis at a custom secure socket factory, runs a test TLS handshake
 * against the host, and then creates the binding stub with endpoint, user name and a password from
 * getPassword. setupRemoteRequest sets JVM-wide trust-store properties and the default
 * HttpsURLConnection factory, builds a new stub on each call and only logs failures.
 * setupRemoteRequestForServ instead uses a TomcatTrustManager-backed context, caches its stub in
 * portEx and throws GenSERMajorException on failure. Both methods overwrite the shared trust-store
 * fields.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.serviceability.admin.general.GenSERMajorException;
import com.cisco.ccm.serviceability.conf.UserInfo;
import com.cisco.ccm.serviceability.soap.ControlCenterServices.ControlCenterServicesBindingStub;
import com.cisco.ccm.serviceability.soap.ControlCenterServices.ControlCenterServicesLocator;
import com.cisco.ccm.serviceability.soap.SNMPServices.SNMPServicesBindingStub;
import com.cisco.ccm.serviceability.soap.SNMPServices.SNMPServicesLocator;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;
import com.cisco.tlsUtil.TLSUtility;
import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.xml.rpc.Service;

import org.apache.axis.AxisProperties;
import org.apache.log4j.Logger;

/**
 * This class is responsible for setting up the SNMPService and
 * ControlCenterService clients.
 */
public class IMSAuthenticate {

    private static Logger Trace = Logger.getLogger("IMSAuthenticate.class");
    /**
     * Set by each successful setupRemoteRequest; if stub creation throws, the method returns
     * whatever this held before, which is null on the first call.
     */
    private SNMPServicesBindingStub port = null;

    public final String JAVA_TRUSTSTORE_PATH = "javax.net.ssl.trustStore";

    public final String JAVA_TRUSTSTORE_PASSWD = "javax.net.ssl.trustStorePassword";

    public final String JAVA_TRUSTSTORE_TYPE = "javax.net.ssl.trustStoreType";

    /**
     * These three values together identify the certificate whose store type, location and password
     * are read in both setup methods.
     */
    public final String CERT_NAME = "tomcat-trust";

    public final String CERT_TYPE = "product-cpi";

    public final String CERT_GROUP = "trust-certs";

    /**
     * These three fields are overwritten by every setup call with the values from the looked-up
     * certificate.
     */
    public String trustStoreType = "";

    public String trustStorePath = "";

    public String trustStorePass = "";

    /**
     * Once non-null, setupRemoteRequestForServ returns this stub at once, skipping every setup
     * step and ignoring the new user, password and address arguments.
     */
    private ControlCenterServicesBindingStub portEx = null;

    /*
     * Setup the SNMPServiceClient With remoteIp address, user name .
     */
    public SNMPServicesBindingStub setupRemoteRequest(String userName, String password, String ipaddress) throws Exception {

        String urlString = "https://" + ipaddress + ":8443/SNMPService/services/SNMPServicesPort";

        URL url = new URL("https://" + ipaddress + ":8443/SNMPService/services/SNMPServicesPort");

        Trace.debug("ipaddress: " + ipaddress);

        /*
         * Here first the Cert will be Establish the Trust With Keystore
         */
        Certificate oTomcatCert = null ;
        SSLSocket socket = null ;

        // Failures in this block are only logged, so the method still goes on to the handshake and
        // stub creation.
        try {
            CertificateManager.initSecurityProvider();
            AxisProperties.setProperty("axis.socketSecureFactory",
                    "com.cisco.tlsUtil.CustomAxisSocketFactory");
            oTomcatCert = CertificateManager.getInstance().getCertificate(
                    CERT_GROUP, CERT_TYPE, CERT_NAME);
            trustStoreType = oTomcatCert.getStoreType();
            trustStorePath = oTomcatCert.getStoreLocation();

            trustStorePass = oTomcatCert.getStorePassword();
            // if the trust store location is set, then set the system
            // property as well
            if ((trustStorePath != null) && (!trustStorePath.equals(""))) {
                // These are JVM-wide properties, and the JSSE default trust manager consults them,
                // so the context initialised below with null trust managers relies on them.
                System.setProperty(JAVA_TRUSTSTORE_PATH, trustStorePath);
                System.setProperty(JAVA_TRUSTSTORE_PASSWD, trustStorePass);
                System.setProperty(JAVA_TRUSTSTORE_TYPE, trustStoreType);
            } else {
                Trace.error("TrustStore path has not been specified");
            }
        } catch (Exception ex) {
            Trace.error(
                    "Exception in CreatingTrustManager and setting as DefaultSocketFactory",
                    ex);
        }
        try {
            /*
             * Set the default socket factory and do a test handshake with
             * the remote server.
             */
        	
        	SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, null, new SecureRandom());
            Trace.debug("Getting socketfactory");
        	SSLSocketFactory factory = sslcontext.getSocketFactory();
        	// Replaces the default factory for every HttpsURLConnection created afterwards in this
        	// JVM, not only for this client.
        	HttpsURLConnection.setDefaultSSLSocketFactory(factory);
        	// The port is 8443 because the URL states it explicitly, so getPort never returns -1
        	// here.
        	socket = (SSLSocket) factory.createSocket(url.getHost(), url.getPort());
   
        	// Protocols are restricted before startHandshake so the limit applies to this
        	// negotiation.
        	customizeSocket(socket);
            socket.startHandshake();
            socket.setSoTimeout(30000);
            // The returned chain is discarded; the call throws if the peer was not authenticated.
            // Any handshake failure is logged and the stub is built anyway.
            socket.getSession().getPeerCertificates();
            socket.close();
        } catch (Exception ex) {
            Trace.error(
                    "Exception in CreatingTrustManager and setting as DefaultSocketFactory",
                    ex);
        }

        SNMPServicesLocator locator = new SNMPServicesLocator();

        // use the default user name if one is available
        UserInfo userInfo = new UserInfo();
        // A non-null name from UserInfo replaces the userName argument, and the password is then
        // looked up for that name.
        if (userInfo.getUserName() != null) {
            userName = userInfo.getUserName();
        }

        try {
            // getPassword yields an empty string when the lookup fails, so the stub can end up
            // configured with an empty password.
            String decryptPassword = getPassword(userName);
            this.port = new SNMPServicesBindingStub(url, (Service) locator);
            this.port._setProperty(this.port.ENDPOINT_ADDRESS_PROPERTY,
                    urlString);
            this.port._setProperty(this.port.USERNAME_PROPERTY, userName);
            this.port._setProperty(this.port.PASSWORD_PROPERTY, decryptPassword);
        } catch (Exception ex) {
            Trace.error("Exception while connecting Remote SOAP", ex);
        }
        return this.port;
    }

    /**
     * Exceptions from the credential lookup are logged and turned into an empty string rather than
     * passed to the caller.
     */
    public static String getPassword(String userName) throws Exception {
        String password = "";
        try {
            AuthenticationImpl auth = new AuthenticationImpl();
            password = auth.getApplicationCredential(userName);
        } catch (IMSexception ex) {
            password = "";
            Trace.error("ApplicationPassword::getPassword: got IMSexception= "
                    + ex);
        } catch (Exception x) {
            Trace.error("ApplicationPassword::getPassword: got Generic Exception= "
                    + x);
            password = "";
        }

        return password;
    }
    
    private void customizeSocket(SSLSocket tlsSocket)
    {
        // Accepts a null socket and returns without changing anything; otherwise the enabled
        // protocols become exactly the list TLSUtility returns.
        if (tlsSocket == null) return;
        String[] enabledProtocols = TLSUtility.getMyEnabledProtocols(false, false);
        tlsSocket.setEnabledProtocols(enabledProtocols);
    }

    /*
     * Setup the ControlCenterServices client With remoteIp address, user name .
     */
    public ControlCenterServicesBindingStub setupRemoteRequestForServ(String userName, String password, String ipaddress) throws Exception {

        String urlString = "https://" + ipaddress + ":8443/controlcenterservice/services/ControlCenterServicesPort";

        URL url = null ;
        Certificate oTomcatCert = null ;
        SSLSocket socket = null ;
        // Setup runs only while no stub is cached; a failed attempt that leaves portEx null is
        // retried on the next call.
        if (portEx == null) {
            try {
                CertificateManager.initSecurityProvider();
                
                oTomcatCert = CertificateManager.getInstance().getCertificate(
                        CERT_GROUP, CERT_TYPE, CERT_NAME);
                trustStoreType = oTomcatCert.getStoreType();
                Trace.debug("trustStoreType" + trustStoreType);
                trustStorePath = oTomcatCert.getStoreLocation();
                Trace.debug("trustStorePath" + trustStorePath);
                trustStorePass = oTomcatCert.getStorePassword();
                AxisProperties.setProperty("axis.socketSecureFactory",
                        "com.cisco.tlsUtil.CustomAxisSocketFactory");
                if ((trustStorePath != null) && (!trustStorePath.equals(""))) {
                    Trace.info("TrustStore parameters have been successfully Set initialized : File path is:" + trustStorePath);

                } else {

                    Trace.error("TrustStore path has not been specified");
                }

                // Unlike setupRemoteRequest, no trust-store system properties are set here; trust
                // decisions for this context go through this manager.
                TomcatTrustManager tm = new TomcatTrustManager(trustStoreType,trustStorePath, trustStorePass);
                Trace.debug("Created SSLContext");

                // acquire the SSL context instance
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, new TrustManager[] { tm },
                        new SecureRandom());
            	
                Trace.debug("Getting socketfactory");
            	SSLSocketFactory factory = sslcontext.getSocketFactory();
            	 // The handler rebuilds each URL with the default handler and sets this context's
            	 // factory on that one connection, so the trust manager applies per connection
            	 // instead of as the JVM default.
            	 url = new URL(null, urlString, new URLStreamHandler() {
         			
                    // opens connections that use the trust manager's socket factory
                    protected URLConnection openConnection(URL url) throws IOException {
                        URL target = new URL(url.toString());
                        // The cast holds because urlString always uses the https scheme.
                        HttpsURLConnection connection = (HttpsURLConnection)target.openConnection();
                        // Use the socket factory created earlier, that contains the trust manager...
                        connection.setSSLSocketFactory(factory);
                        return connection;
                    }
                });
                        
               Trace.info("socket factory has been successfully set in url");
               String host = url.getHost();
               Trace.debug("host" + host);
               int port = url.getPort();
               Trace.debug("port" + port);
               
                
                socket = (SSLSocket) factory
                    	.createSocket(url.getHost(), url.getPort());
              
                	
                customizeSocket(socket);
                // The test handshake uses the same factory as the URL handler, so it checks the
                // remote certificate against the TomcatTrustManager.
                socket.startHandshake();
                socket.setSoTimeout(30000);
                socket.getSession().getPeerCertificates();
                socket.close();
            } catch (Exception ex) {
                Trace.error(
                        "Exception1 in CreatingTrustManager and setting as DefaultSocketFactory",
                        ex);
                
                // Any failure in the block, including a missing certificate, surfaces as this
                // exception; portEx is still null then.
                throw new GenSERMajorException(6006);
            }

            ControlCenterServicesLocator locator = new ControlCenterServicesLocator();

            // use the default user name if one is available
            UserInfo userInfo = new UserInfo();
            if (userInfo.getUserName() != null) {
                userName = userInfo.getUserName();
            }

            try {
            	this.portEx = new ControlCenterServicesBindingStub(url, locator);

                this.portEx._setProperty(this.portEx.ENDPOINT_ADDRESS_PROPERTY,
                        urlString);
                this.portEx._setProperty(this.portEx.USERNAME_PROPERTY,
                        userName);
                // 240000 ms is four minutes per call; maintaining the session keeps the session
                // cookie across calls on the cached stub.
                this.portEx.setTimeout(240000);
                this.portEx.setMaintainSession(true);
                // The password is looked up last; failures in any of these steps are rethrown as
                // GenSERMajorException(6009).
                this.portEx._setProperty(this.portEx.PASSWORD_PROPERTY,
                        getPassword(userName));
            } catch (Exception ex) {
                Trace.error("Exception while connecting Remote SOAP", ex);
                throw new GenSERMajorException(6009);
            }
        }
        return this.portEx;
    }

}
