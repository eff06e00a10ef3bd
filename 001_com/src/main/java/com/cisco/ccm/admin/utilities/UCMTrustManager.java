package com.cisco.ccm.admin.utilities;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;

/**
 * Trust manager that trusts the certificates of the web server's trust store (the "tomcat-trust"
 * certificates of the platform), for HTTPS/TLS connections to the other servers of the cluster.
 * The store is located through the platform certificate manager and read by TomcatTrustManager.
 * When the store cannot be loaded, no peer is trusted.
 */
public class UCMTrustManager implements X509TrustManager {

    private static final Log LOG = LogFactory.getLog(UCMTrustManager.class);

    private static final String CERT_NAME = "tomcat-trust";
    private static final String CERT_TYPE = "product-cpi";
    private static final String CERT_GROUP = "trust-certs";

    private final TomcatTrustManager tomcatTrustManager;

    public UCMTrustManager() {
        String storeType = null;
        String storePath = null;
        String storePass = null;
        // A failed lookup is only logged, and construction goes on with null store values.
        try {
            CertificateManager.initSecurityProvider();
            Certificate tomcatCert = CertificateManager.getInstance().getCertificate(CERT_GROUP, CERT_TYPE, CERT_NAME);
            storeType = tomcatCert.getStoreType();
            storePath = tomcatCert.getStoreLocation();
            storePass = tomcatCert.getStorePassword();
        } catch (Exception ex) {
            LOG.error("Exception while locating the tomcat trust store", ex);
        }
        // Built even after a failed lookup. A null getTrustManager() then marks the store as not
        // loaded.
        tomcatTrustManager = new TomcatTrustManager(storeType, storePath, storePass);
    }

    /**
     * Throws CertificateException when the store was not loaded, so every chain is rejected.
     */
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        loaded().checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        loaded().checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, never null, when the store was not loaded.
        return (tomcatTrustManager.getTrustManager() == null) ? new X509Certificate[0]
                : tomcatTrustManager.getAcceptedIssuers();
    }

    private X509TrustManager loaded() throws CertificateException {
        if (tomcatTrustManager.getTrustManager() == null) {
            throw new CertificateException("The tomcat trust store could not be loaded");
        }
        return tomcatTrustManager;
    }
}
