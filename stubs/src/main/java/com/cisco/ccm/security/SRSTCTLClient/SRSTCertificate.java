// Stand-in for the SRST certificate library's certificate record.
package com.cisco.ccm.security.SRSTCTLClient;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * The certificate an SRST gateway presents: issuer, subject, fingerprint and the certificate
 * itself in Base64 (DER).
 */
public class SRSTCertificate {

    private final X509Certificate cert;

    public SRSTCertificate(X509Certificate cert) {
        this.cert = cert;
    }

    public String issuerName() {
        return cert.getIssuerX500Principal().getName();
    }

    public String subjectName() {
        return cert.getSubjectX500Principal().getName();
    }

    /** The MD5 fingerprint, as upper-case hex pairs joined by colons. */
    public String fingerPrint() {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(cert.getEncoded());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < d.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", d[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String base64Certificate() {
        try {
            return Base64.getEncoder().encodeToString(cert.getEncoded());
        } catch (Exception e) {
            return "";
        }
    }
}
