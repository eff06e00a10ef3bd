// Stand-in for the trust manager of the serviceability SOAP clients (package soap.risport).
package com.cisco.ccm.serviceability.soap.risport;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the server certificates that chain to the certificates of a trust store file (JKS). A
 * missing or unreadable trust store trusts nothing. The setting (system property)
 * soap.truststore, when set, names the file to use instead of the one given.
 */
public class CiscoSoapClientTestTrustManager implements X509TrustManager {

    private X509TrustManager delegate;

    public CiscoSoapClientTestTrustManager(String truststorePath, String password) throws Exception {
        String path = System.getProperty("soap.truststore", truststorePath);
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        File f = path == null ? null : new File(path);
        if (f != null && f.isFile()) {
            InputStream in = new FileInputStream(f);
            try {
                ks.load(in, password == null ? null : password.toCharArray());
            } finally {
                in.close();
            }
        } else {
            ks.load(null, null);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                delegate = (X509TrustManager) tm;
                break;
            }
        }
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (delegate == null) {
            throw new CertificateException("no trust store");
        }
        delegate.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (delegate == null) {
            throw new CertificateException("no trust store");
        }
        delegate.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
    }
}
