package com.cisco.ccm.admin.actions;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fetches the certificate of the InformaCast server of the emergency notification setup. The
 * server's certificate is not trusted yet when it is fetched, so the connection made here does not
 * check it; the certificate read from it is what the setup then stores and trusts.
 */
public class EmergencyNotificationsCertificatesAction {

    private static final Log LOG = LogFactory.getLog(EmergencyNotificationsCertificatesAction.class);

    /** The REST resource of the InformaCast server that the connection asks for. */
    private static final String MESSAGES_PATH = ":8444/InformaCast/RESTServices/V1/Messages";

    /**
     * Opens an HTTPS connection to the InformaCast server at the given address, signed in with the
     * given user, that accepts whatever certificate the server shows.
     *
     * @param ip       address of the InformaCast server
     * @param user     user name to sign in with
     * @param password password of the user
     * @return the connection, not yet connected; null when it cannot be made
     */
    public static HttpsURLConnection getConnectionWithoutCertificate(String ip, String user, String password) {
        try {
            // The address goes into the URL as given, so an IPv6 address needs brackets; the port
            // 8444 comes from MESSAGES_PATH.
            URL url = new URL("https://" + ip + MESSAGES_PATH);
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            // A context of its own, set on this connection only; other connections keep the
            // default socket factory.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new AcceptingTrustManager() }, new SecureRandom());
            con.setSSLSocketFactory(context.getSocketFactory());
            // The host name check is turned off too, as the certificate may not name the address
            // used.
            con.setHostnameVerifier((host, session) -> true);
            con.setAllowUserInteraction(false);
            // The first colon separates user from password, so a user name must not contain one.
            // The pair is UTF-8 encoded, then Base64.
            String auth = user + ":" + password;
            con.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
            con.setRequestProperty("Accept", "application/json");
            // Only set up here: the caller connects, and getCertificate() needs a connected
            // connection.
            con.setRequestMethod("GET");
            return con;
        } catch (IOException | GeneralSecurityException e) {
            LOG.error("Could not open a connection to the InformaCast server " + ip, e);
            return null;
        }
    }

    /**
     * The certificate the server showed on a connection that has been connected.
     *
     * @param con the connection
     * @return the server's own certificate, or null when it showed none
     */
    public static X509Certificate getCertificate(HttpsURLConnection con) {
        try {
            // Before connect this throws IllegalStateException, and without a verified peer
            // SSLPeerUnverifiedException; both end in null.
            Certificate[] chain = con.getServerCertificates();
            // The first entry is the server's own certificate; the rest of the chain is ignored.
            if (chain.length > 0 && chain[0] instanceof X509Certificate) {
                return (X509Certificate) chain[0];
            }
        } catch (SSLPeerUnverifiedException | IllegalStateException e) {
            LOG.error("No certificate from the InformaCast server", e);
        }
        return null;
    }

    /**
     * The thumbprint of a certificate, for the administrator to compare with the one the server
     * shows: the SHA-1 digest of its encoded form, as pairs of upper case hex digits separated by
     * colons.
     *
     * @param certificate the certificate
     * @return the thumbprint
     * @throws CertificateEncodingException when the certificate cannot be encoded
     * @throws NoSuchAlgorithmException     when SHA-1 is not available
     */
    public static String getThumbPrint(X509Certificate certificate)
            throws CertificateEncodingException, NoSuchAlgorithmException {
        // SHA-1 gives 20 bytes, so the thumbprint is 59 characters: 20 hex pairs and 19 colons.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            // b & 0xff turns a negative byte into 0..255, so -1 prints as "FF", not as a
            // sign-extended value.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Accepts any server certificate: the connection is made to read it. */
    private static final class AcceptingTrustManager implements X509TrustManager {

        /**
         * Both checks accept every chain by returning without throwing.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array, never null.
            return new X509Certificate[0];
        }
    }
}
