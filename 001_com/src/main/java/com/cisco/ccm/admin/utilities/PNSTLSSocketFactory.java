/*
 * Builds an Apache HttpClient SSLConnectionSocketFactory for TLS connections, with at most two
 * cached instances: one that trusts the tomcat trust store and one that uses the JVM default trust
 * managers. For the tomcat variant, the store type, location and password of the tomcat-trust
 * certificate are read from the platform CertificateManager and handed to a TomcatTrustManager.
 * Callers first call getInstance with the trust-store choice and then call getPNSTLSSocketFactory
 * on the result.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 *
 * Provides a way of creating tls connections.
 * Certificates are validated against the tomcat trust store when requested,
 * otherwise against the platform's default trust store.
 */
public class PNSTLSSocketFactory {
    /**
     * Lazily filled by getInstance(false); each cache is independent of the other.
     */
    private static PNSTLSSocketFactory socketFactory = null;
    private static PNSTLSSocketFactory tomcatSocketFactory = null;
    /**
     * These three values are passed to getCertificate in the order group, type, name.
     */
    private final String CERT_NAME = "tomcat-trust";
    private final String CERT_TYPE = "product-cpi";
    private final String CERT_GROUP = "trust-certs";
    /**
     * Written only by SetupParams; if the certificate lookup fails, all three stay null and are
     * passed that way to TomcatTrustManager.
     */
    private String keyStoreType = null;
    private String keyStorePath = null;
    private String keyStorePass = null;
    private SSLConnectionSocketFactory sslsf = null;
    private static final Log LOG = LogFactory.getLog(PNSTLSSocketFactory.class);


    /**
     * Calls initSecurityProvider first, then reads the store details from the certificate that
     * getCertificate returns.
     */
    private void SetupParams() {
         try
         {
             CertificateManager.initSecurityProvider();
             Certificate tomcatCert = CertificateManager.getInstance().getCertificate(CERT_GROUP, CERT_TYPE, CERT_NAME);
             keyStoreType = tomcatCert.getStoreType();
             keyStorePath = tomcatCert.getStoreLocation();
             keyStorePass = tomcatCert.getStorePassword();
         }
         catch (Exception ex)
         {
            // The failure is only logged, so the constructor goes on with whatever values the
            // keystore fields hold.
            LOG.error("SetupParams()",ex);
         }
    }
    private static TrustManager[] getTrustManager() {
        // A null array makes SSLContext.init use the platform's default trust managers.
        return null;
    }
    
    /**
     * Private, so getInstance is the only place instances are made.
     */
    private PNSTLSSocketFactory(boolean bUseTomcatTrustStore)
    {
        LOG.debug("PNSTLSoscketFactory() - Constructor- Initializing the PNSTLSSocketFactory");
        try
        {
            TrustManager[] tm = null;

            if (bUseTomcatTrustStore)
            {
                LOG.debug("PNSTLSoscketFactory() Cosntructor- Using the tomcat trust store and certs");    
                // This must run before TomcatTrustManager is built, because that constructor reads
                // the three keystore fields it fills.
                SetupParams();
                TomcatTrustManager ttm = new TomcatTrustManager(keyStoreType, keyStorePath, keyStorePass);
                tm = new TrustManager[] {ttm};
            }
            else // Do not use the Tomcat Trust Store, in this case the platform's default trust store is used.
            {
                LOG.debug("PNSTLSoscketFactory() Constructor- Using the platform default trust store and certs");
                tm = getTrustManager();
            }
            
            LOG.debug("PNSTLSoscketFactory() Constructor- Creating the ssl with tls context");

            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // The first argument passes no key managers; when tm is null the JVM default trust
            // managers apply; a new SecureRandom seeds the context.
            sslcontext.init(null, tm, new SecureRandom());
            //Create the socket factory
            SSLSocketFactory factory = sslcontext.getSocketFactory();

            // Create the SSLConnectionSocketFactory
            sslsf = new SSLConnectionSocketFactory(factory, SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);            
            LOG.debug("PNSTLSoscketFactory() Constructor- ***SSLConnectionSocketFactory CREATED***");            
       }
       catch (Exception ex) 
       {
           // Any exception leaves sslsf null, and because getInstance still caches this object,
           // every later call for the same trust store returns the same failed instance.
           LOG.error("PNSTLSoscketFactory()",ex);
        }
    }

    /**
     * One instance is kept per trust store; each is created on the first call that asks for it.
     */
    public static PNSTLSSocketFactory getInstance( boolean bUseTomcatTrustStore ) 
    {
        // For example, two calls with true return the same object, and that object is distinct
        // from the one a call with false returns.
        if (bUseTomcatTrustStore)
        {
            if (tomcatSocketFactory == null)
            {
                tomcatSocketFactory = new PNSTLSSocketFactory(true);
            }
            return tomcatSocketFactory;
        }
        if (socketFactory == null) 
        {
            socketFactory = new PNSTLSSocketFactory(false);
        }
        return socketFactory;
    }
    /**
     * Returns null when the constructor caught an exception before sslsf was assigned.
     */
    public SSLConnectionSocketFactory getPNSTLSSocketFactory() 
    {
        return sslsf;
    }


}
