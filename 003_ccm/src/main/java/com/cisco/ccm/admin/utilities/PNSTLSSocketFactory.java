/*
 * Builds and caches Apache HttpClient SSLConnectionSocketFactory objects for outgoing TLS
 * connections. getInstance lazily creates one of two static instances. One trusts the platform's
 * tomcat trust store and presents keys from the tomcat keystore, with store details found through
 * CertificateManager in SetupParams. The other uses the JVM default trust managers and no client
 * keys. The private constructor does all the setup and keeps the result in sslsf, which
 * getPNSTLSSocketFactory returns. resetInstance drops both cached instances so the next
 * getInstance builds fresh ones. Both variants use browser-compatible hostname verification.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class PNSTLSSocketFactory {

    /**
     * One cached instance per trust mode. Each is created on the first getInstance for its mode,
     * and resetInstance clears both.
     */
    private static PNSTLSSocketFactory socketFactory = null;
    private static PNSTLSSocketFactory tomcatSocketFactory = null;

    private final String CERT_NAME = "tomcat-trust";
    private final String CERT_TYPE = "product-cpi";
    private final String CERT_GROUP = "trust-certs";
    private final String KEY_STORE_NAME = "tomcat";
    private final String KEY_STORE_TYPE = "certs";

    private String keyStoreType = null;
    private String keyStorePath = null;
    private String keyStorePass = null;
    private SSLConnectionSocketFactory sslsf = null;

    private static final Log LOG = LogFactory.getLog(PNSTLSSocketFactory.class);

    //Key store info
    private String keyStoreCertType = null;
    /**
     * Keystore file that supplies client keys. It is also passed to the second TomcatTrustManager.
     */
    private String keyStoreCertPath = "/usr/local/platform/.security/" + KEY_STORE_NAME + "/" + KEY_STORE_TYPE
            + "/tomcat.keystore";
    private String keyStoreCertPass = null;
    

    /**
     * Reads two platform certificate entries. The tomcat-trust entry in trust-certs gives the
     * trust store's type, location and password. The tomcat entry in certs gives the keystore's
     * type and password; its location is the fixed keyStoreCertPath. Any exception is only logged,
     * and the remaining fields stay null. A null keyStoreCertPass then makes the constructor throw
     * no later than the keystore load, so sslsf stays null.
     */
    private void SetupParams()
    {
        try
        {
            CertificateManager.initSecurityProvider();
            Certificate tomcatCert = CertificateManager.getInstance().getCertificate(CERT_GROUP, CERT_TYPE, CERT_NAME);
            keyStoreType = tomcatCert.getStoreType();
            keyStorePath = tomcatCert.getStoreLocation();
            keyStorePass = tomcatCert.getStorePassword();
            
            CertificateManager.initSecurityProvider();
            Certificate keyStoreCert = CertificateManager.getInstance().getCertificate(KEY_STORE_TYPE, CERT_TYPE, KEY_STORE_NAME);
            keyStoreCertType = keyStoreCert.getStoreType();
            keyStoreCertPass = keyStoreCert.getStorePassword();
        }
        catch (Exception ex)
        {
            LOG.error("SetupParams()", ex);
        }
    }

    /**
     * All setup runs inside one try. If any step throws, the error is logged and sslsf stays null
     * instead of the exception reaching getInstance.
     */
    private PNSTLSSocketFactory(boolean bUseTomcatTrustStore)
    {
        KeyManagerFactory kmf = null;
        
        LOG.debug("PNSTLSoscketFactory() - Constructor- Initializing the PNSTLSSocketFactory");
        try
        {
            TrustManager[] tm;
            X509HostnameVerifier hostnameVerifier;

            if (bUseTomcatTrustStore)
            {
                LOG.debug("PNSTLSoscketFactory() Cosntructor- Using the tomcat trust store and certs");
                SetupParams();
                // First trust manager, built from the trust store found by SetupParams.
                TomcatTrustManager ttm = new TomcatTrustManager(keyStoreType, keyStorePath, keyStorePass);
                
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                
                try(FileInputStream is = new FileInputStream(keyStoreCertPath))
                {  
                    keyStore.load(is, this.keyStoreCertPass.toCharArray()); 
                }
                
                String algorithm = KeyManagerFactory.getDefaultAlgorithm();
                
                kmf = KeyManagerFactory.getInstance(algorithm);
                
                // The key manager is initialised with the keystore password, so the private key
                // entries must be protected by that same password.
                kmf.init(keyStore, this.keyStoreCertPass.toCharArray());
                
                TomcatTrustManager trustMgr = new TomcatTrustManager(keyStoreCertType, keyStoreCertPath,
                        keyStoreCertPass);
                tm = new TrustManager[] {
                    ttm, trustMgr
                };
                hostnameVerifier = SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            }
            else
            {
                LOG.debug("PNSTLSoscketFactory() Constructor- Ignoring the tomcat trust store and certs, using the default trust store");
                // A null trust manager array makes SSLContext use the default installed trust
                // managers. Because kmf is still null here, the context gets no key managers, so
                // no client certificate is offered.
                tm = null;
                hostnameVerifier = SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            }

            LOG.debug("PNSTLSoscketFactory() Constructor- Creating the ssl with tls context");
            SSLContext sslcontext = SSLContext.getInstance("TLS");

            sslcontext.init(kmf == null ? null : kmf.getKeyManagers(), tm, new SecureRandom());

            SSLSocketFactory factory = sslcontext.getSocketFactory();

            // Now put the initialization data together in the new SSLConnectionSocketFactory
            sslsf = new SSLConnectionSocketFactory(factory, hostnameVerifier);
            
            LOG.debug("PNSTLSoscketFactory() Constructor- ***SSLConnectionSocketFactory CREATED***");

        }
        catch (Exception ex)
        {
            LOG.error("PNSTLSoscketFactory()", ex);
        }

    }

    /**
     * The flag selects which of the two cached instances to return, building it on first use. The
     * returned object is never null, but its socket factory can be null if construction failed.
     * That failed instance stays cached until resetInstance is called.
     */
    public static PNSTLSSocketFactory getInstance(boolean bUseTomcatTrustStore)
    {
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

    public static void resetInstance()
    {
        if (socketFactory != null || tomcatSocketFactory != null)
        {
            socketFactory = null;
            tomcatSocketFactory = null;
            LOG.debug("Instance set to null");
        }
    }

    /**
     * Returns null when the constructor's setup threw.
     */
    public SSLConnectionSocketFactory getPNSTLSSocketFactory()
    {
        return sslsf;
    }

}
