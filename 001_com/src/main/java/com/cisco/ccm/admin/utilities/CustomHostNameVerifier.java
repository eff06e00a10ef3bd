package com.cisco.ccm.admin.utilities;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Host name check of the StartTLS connections to the LDAP directory servers. The host name the
 * server was configured under must match one of the DNS names of the server certificate (its
 * subject alternative names, else its common name), ignoring case. A name of the certificate may
 * be a wildcard for one leftmost label ("*.example.com"), and a host configured by its short name
 * matches a certificate name whose first label it is.
 */
public class CustomHostNameVerifier implements HostnameVerifier {

    private static final Log LOG = LogFactory.getLog(CustomHostNameVerifier.class);

    /**
     * This is the dNSName tag of a subject alternative name entry (a GeneralName of RFC 5280). IP
     * address entries and other kinds are skipped.
     */
    private static final int SAN_DNS_NAME = 2;

    public boolean verify(String hostname, SSLSession session) {
        if (hostname == null || session == null) {
            return false;
        }
        X509Certificate cert;
        try {
            Certificate[] chain = session.getPeerCertificates();
            // Only the leaf certificate, chain[0], is matched against the host.
            if (chain == null || chain.length == 0 || !(chain[0] instanceof X509Certificate)) {
                return false;
            }
            cert = (X509Certificate) chain[0];
        } catch (SSLPeerUnverifiedException e) {
            LOG.error("LDAP server " + hostname + " presented no certificate", e);
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the server locale; in Turkish, "I" would
        // otherwise become a dotless i.
        String host = hostname.toLowerCase(Locale.ROOT);
        for (String name : certificateNames(cert)) {
            if (matches(host, name.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        LOG.error("LDAP server certificate does not name host " + hostname);
        return false;
    }

    private static List<String> certificateNames(X509Certificate cert) {
        List<String> names = new ArrayList<String>();
        try {
            Collection<List<?>> alt = cert.getSubjectAlternativeNames();
            if (alt != null) {
                for (List<?> entry : alt) {
                    if (entry.size() > 1 && entry.get(0) instanceof Integer
                            && ((Integer) entry.get(0)).intValue() == SAN_DNS_NAME) {
                        names.add(String.valueOf(entry.get(1)));
                    }
                }
            }
        } catch (Exception e) {
            LOG.debug("Certificate alternative names not readable", e);
        }
        // The common name is used only when no DNS alternative name was found, including when
        // those names could not be read. Every CN of the subject is taken.
        if (names.isEmpty()) {
            try {
                LdapName dn = new LdapName(cert.getSubjectX500Principal().getName());
                for (Rdn rdn : dn.getRdns()) {
                    if ("CN".equalsIgnoreCase(rdn.getType())) {
                        names.add(String.valueOf(rdn.getValue()));
                    }
                }
            } catch (InvalidNameException e) {
                LOG.debug("Certificate subject not readable", e);
            }
        }
        return names;
    }

    private static boolean matches(String host, String name) {
        if (host.equals(name)) {
            return true;
        }
        // A wildcard covers exactly one label, so "*.example.com" matches "ldap.example.com" but
        // neither "a.b.example.com" nor "example.com".
        if (name.startsWith("*.")) {
            int dot = host.indexOf('.');
            return dot > 0 && host.substring(dot).equals(name.substring(1));
        }
        int dot = name.indexOf('.');
        // This path is for a short host name with no dot. "ldap" matches "ldap.example.com", but a
        // dotted host never matches this way.
        return host.indexOf('.') < 0 && dot > 0 && host.equals(name.substring(0, dot));
    }
}
