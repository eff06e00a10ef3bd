package com.cisco.ccm.serviceability.admin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager over one trust store file: a server (or client) is trusted when its
 * certificate chain leads to a certificate of the store. A store that cannot be read trusts
 * nobody, and every check then fails with a CertificateException telling why.
 */
public class CiscoTrustManager implements X509TrustManager {

    private X509TrustManager delegate;

    private String loadError;

    /**
     * @param trustStorePath path of the trust store (JKS or PKCS12)
     * @param password the store's password
     */
    public CiscoTrustManager(String trustStorePath, String password) {
        try {
            // A null password loads the store without checking its integrity.
            KeyStore ks = load(new File(trustStorePath), password == null ? null : password.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            // The first X509 trust manager of the factory is used.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    delegate = (X509TrustManager) tm;
                    break;
                }
            }
            if (delegate == null) {
                loadError = "no X509 trust manager for " + trustStorePath;
            }
        } catch (IOException e) {
            loadError = "cannot read trust store " + trustStorePath + ": " + e.getMessage();
        } catch (GeneralSecurityException e) {
            loadError = "cannot load trust store " + trustStorePath + ": " + e.getMessage();
        }
    }

    /** The JVM's default store type also reads JKS stores. */
    private static KeyStore load(File file, char[] password) throws IOException, GeneralSecurityException {
        InputStream in = new FileInputStream(file);
        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(in, password);
            return ks;
        } finally {
            // The file is closed even when load throws.
            in.close();
        }
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check().checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check().checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        // This never returns null: the array is empty when the store could not be loaded.
        return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
    }

    private X509TrustManager check() throws CertificateException {
        if (delegate == null) {
            // loadError tells why the store could not be used, so every check fails with that
            // reason.
            throw new CertificateException(loadError);
        }
        return delegate;
    }
}
