// Stand-in for the platform certificate library's certificate helpers.
package com.cisco.cpi.certMgmt.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Reads certificates from files and picks fields out of distinguished names.
 */
public class CertUtil {

    /** The X.509 certificate (PEM or DER) in the file. */
    public static X509Certificate loadCertFromFile(File file) throws CertificateException, IOException {
        try (InputStream in = new FileInputStream(file)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /** The common name (CN) of a distinguished name, or null when it has none. */
    public static String getCertSubjCN(String distinguishedName) {
        if (distinguishedName == null) {
            return null;
        }
        for (String part : distinguishedName.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
            String p = part.trim();
            if (p.regionMatches(true, 0, "CN=", 0, 3)) {
                String v = p.substring(3).trim();
                if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }
}
