// Stand-in for the platform certificate library's general helpers.
package com.cisco.cpi.certMgmt.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Certificate helpers.
 */
public class Util {

    /**
     * The fingerprint of the certificate's encoded form with the given digest ("SHA-1",
     * "SHA-256", ...), as upper-case hex pairs joined by colons.
     */
    public static String getCertFingerprint(X509Certificate cert, String algorithm)
            throws NoSuchAlgorithmException, CertificateEncodingException {
        byte[] d = MessageDigest.getInstance(algorithm).digest(cert.getEncoded());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < d.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", d[i] & 0xff));
        }
        return sb.toString();
    }
}
