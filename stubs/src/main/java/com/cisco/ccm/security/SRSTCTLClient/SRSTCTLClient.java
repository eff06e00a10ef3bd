// Stand-in for the SRST certificate library's client: fetches the certificate an SRST gateway
// presents on its certificate provider port with a TLS handshake.
package com.cisco.ccm.security.SRSTCTLClient;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Reads SRST gateway certificates. The certificate is read, not trusted: whether it is trusted
 * is the administrator's decision.
 */
public class SRSTCTLClient {

    private static final int TIMEOUT_MS = 10000;

    private static final SRSTCTLClient INSTANCE = new SRSTCTLClient();

    private SRSTCTLClient() {
    }

    public static SRSTCTLClient getInstance() {
        return INSTANCE;
    }

    /** The certificate the gateway at {@code host}:{@code port} presents. */
    public SRSTCertificate getSRSTCertificate(String host, int port) throws IOException {
        if (host == null || host.trim().isEmpty()) {
            throw new IOException("No SRST gateway address");
        }
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    // the certificate is only read here
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } }, null);
            try (SSLSocket s = (SSLSocket) ctx.getSocketFactory().createSocket()) {
                s.connect(new InetSocketAddress(host.trim(), port), TIMEOUT_MS);
                s.setSoTimeout(TIMEOUT_MS);
                s.startHandshake();
                Certificate[] chain = s.getSession().getPeerCertificates();
                if (chain.length == 0 || !(chain[0] instanceof X509Certificate)) {
                    throw new IOException("SRST gateway " + host + " presented no certificate");
                }
                return new SRSTCertificate((X509Certificate) chain[0]);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot read the certificate of SRST gateway " + host + ":" + port, e);
        }
    }
}
