package com.cisco.ccm.serviceability.rtmt.security;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;

import javax.security.auth.x500.X500Principal;
import javax.security.cert.CertificateParsingException;

/**
 * This class exposes methods to parse an X509Certificate to a
 * CertificateDetailsBean object.
 * 
 */
public class CertificateParser {

    /**
     * Factory for generating/reading X509 Certificates.
     */
    private CertificateFactory CF = null;

    /**
     * Default JavaKS instance.
     */
    private KeyStore JavaKS = null;

    /**
     * HashMap object for holding details of all certificates in a given
     * Keystore.
     */
    private HashMap hmCertDetailsBn = null;

    /**
     * Constructor, instantiates variable.
     */
    public CertificateParser() {
        // Set up the keystore instance and the X.509 certificate factory
        try {
            // On failure JavaKS stays null, and only the file-based fnParseKeyStore depends on it.
            this.JavaKS = KeyStore.getInstance("JKS");
        } catch (KeyStoreException ex) {
            JRtmtMainEnv.iMainTrace.log(1, CertificateParser.class.getName() + ":[ERROR]:: "
                          + "Ex: " + ex.getMessage());
        }

        try {
            // On failure CF stays null, and only parsing from a certificate file depends on it.
            this.CF = CertificateFactory.getInstance("X.509");
        } catch (CertificateException ex) {
            JRtmtMainEnv.iMainTrace.log(1, CertificateParser.class.getName() + ":[ERROR]:: "
                          + "Ex: " + ex.getMessage());
        }

    }

    /**
     * Parses the given X509Certificate to CertificateDetailsBean.
     * 
     * @param aX509Cert X509Certificate
     * @return CertificateDetailsBean
     * @throws CertificateParsingException
     */
    public CertificateDetailsBean fnParseCertificate(X509Certificate aX509Cert) throws CertificateParsingException {

        CertificateDetailsBean certBn = new CertificateDetailsBean();
        // The alias starts as the subject CN. Callers that know a keystore alias overwrite it
        // afterwards.
        certBn.setBolRootCA(this.isRootCA(aX509Cert));
        certBn.setStrAlias(this.getAlias(aX509Cert));
        certBn.setDtExpiresOn(aX509Cert.getNotAfter());
        certBn.setDtIssuedOn(aX509Cert.getNotBefore());
        try {
            // A digest failure does not abort parsing. The field falls back to a placeholder, and
            // the remaining fields are still filled.
            certBn.setStrFPrintMD5(this.getFingerPrint(aX509Cert, "MD5"));
        } catch (Exception ex) {
            JRtmtMainEnv.iMainTrace.log(3, "Error: Parsing FingerPrint MD5, hence reverting to "
                    + "<not specified>: Message: " + ex.getMessage());
            certBn.setStrFPrintMD5("<Not Specified>");
        }

        try {
            certBn.setStrFPrintSHA1(this.getFingerPrint(aX509Cert, "SHA-1"));
        } catch (Exception ex) {
            JRtmtMainEnv.iMainTrace.log(3, "Error: Parsing FingerPrint SHA-1, hence reverting"
                            + " to <not specified>: " + " Message: " + ex.getMessage() );
            certBn.setStrFPrintSHA1("<not Specified>");
        }

        certBn.setStrIssuedByCName(this.getCName(aX509Cert.getIssuerX500Principal()));
        certBn.setStrIssuedByOrg(this.getOrg(aX509Cert.getIssuerX500Principal()));
        certBn.setStrIssuedByOrgUnit(this.getOrgUnit(aX509Cert.getIssuerX500Principal()));
        certBn.setStrIssuedToCName(this.getCName(aX509Cert.getSubjectX500Principal()));
        certBn.setStrIssuedToEmailId(this.getEmailId(aX509Cert.getSubjectX500Principal()));
        certBn.setStrIssuedToOrg(this.getOrg(aX509Cert.getSubjectX500Principal()));
        certBn.setStrIssuedToOrgUnit(this.getOrgUnit(aX509Cert.getSubjectX500Principal()));
        // BigInteger.toString gives the serial in decimal.
        certBn.setStrIssuedToSrlNo(aX509Cert.getSerialNumber().toString());
        certBn.setStrPkeyAlgorithm(aX509Cert.getPublicKey().getAlgorithm());
        certBn.setStrSigAlgorithm(aX509Cert.getSigAlgName());

        return certBn;
    }

    /**
     * Readds a certificate file and parses it to CertificateDetailsBean.
     * 
     * @param aCertFile File
     * @return CertificateDetailsBean
     * @throws CertificateParsingException
     * @throws IOException
     */
    public CertificateDetailsBean fnParseCertificate(File aCertFile) throws CertificateParsingException, IOException {

        FileInputStream fin = new FileInputStream(aCertFile);

        Certificate x509Cert = null;
        try {
            // generateCertificate reads one certificate from the start of the stream; any further
            // certificates in the file are ignored.
            x509Cert = this.CF.generateCertificate(fin);
        } catch (CertificateException ex) {
            JRtmtMainEnv.iMainTrace.log(1, CertificateParser.class.getName() + ":fnParseCertificate:" 
                          + "[ERROR]:: Ex: " + ex.getMessage());
            fin.close();
            throw new CertificateParsingException(ex.getMessage());
        }

        fin.close();
        return this.fnParseCertificate((X509Certificate) x509Cert);
    }

    /**
     * Parses a certificate chain into CertificateDetailsBean.
     * 
     * @param X509Certs X509Certificate[]
     * @return HashMap
     * @throws CertificateParsingException
     */
    public HashMap fnParseCertificateChain(X509Certificate[] X509Certs) throws CertificateParsingException {
        // Not implemented; returns the details of the last keystore read from a file
        return this.hmCertDetailsBn;
    }

    /**
     * Parses a supplied keystore to HashMap of CertificateDetailsBean (Key:
     * Alias Name).
     * 
     * @param aCertStore KeyStore
     * @return HashMap
     * @throws CertificateParsingException
     */
    public HashMap fnParseKeyStore(KeyStore aCertStore) throws CertificateParsingException {
        // A fresh map is built on each call, keyed by keystore alias.
        HashMap hmKeysCertDetails = new HashMap();
        Enumeration aliases = null;
        try {
            aliases = aCertStore.aliases();
        } catch (KeyStoreException ex) {
            JRtmtMainEnv.iMainTrace.log(1, CertificateParser.class.getName()
                            + ":fnParseCertificate(Keystore):" + "[ERROR]:: Ex: " + ex.getMessage());
        }

        // Every alias is visited, including key entries. For a key entry, getCertificate returns
        // the first certificate of its chain.
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement().toString();
            CertificateDetailsBean certDetails = null;
            try {
                certDetails = this.fnParseCertificate((X509Certificate) aCertStore.getCertificate(alias));
                // The keystore alias replaces the CN-based alias set during parsing, so entries
                // with the same CN stay distinct.
                certDetails.setStrAlias(alias);
                hmKeysCertDetails.put(alias, certDetails);
            } catch (KeyStoreException ex) {
                JRtmtMainEnv.iMainTrace.log(1, CertificateParser.class.getName() 
                              + ":fnParseCertificate:(keystore)" + "[ERROR]:: Ex: " + ex.getMessage());
            }
        }

        return hmKeysCertDetails;
    }

    /**
     * Reads a certificate keystore file and parses it to HashMap of
     * CertificateDetailsBean (Key: Alias Name).
     * 
     * @param aKeyStoreFile File
     * @param astrPw String
     * @return HashMap
     * @throws CertificateParsingException
     * @throws KeyStoreException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     */
    public HashMap fnParseKeyStore(File aKeyStoreFile, String astrPw) throws CertificateParsingException,
            KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        // One keystore instance is reused, and load replaces its contents. The result is also
        // cached in hmCertDetailsBn, which fnParseCertificateChain returns.
        this.JavaKS.load(new FileInputStream(aKeyStoreFile), astrPw.toCharArray());
        this.hmCertDetailsBn = this.fnParseKeyStore(this.JavaKS);
        return this.hmCertDetailsBn;
    }

    /**
     * Method to find CName from certificate subject, in the absence of custom
     * defined alias for trust store entry.
     * 
     * @param aX509Cert X509Certificate
     * @return String
     */
    private String getAlias(X509Certificate aX509Cert) {
        return this.getCName(aX509Cert.getSubjectX500Principal());
    }

    /**
     * Gets common name of the given principal.
     * 
     * @param issuerName X500Principal
     * @return String
     */
    private String getCName(X500Principal issuerName) {
        // getName() returns the RFC 2253 form, with attributes separated by commas and no spaces,
        // which getValue depends on.
        return this.getValue("CN", issuerName.getName());
    }

    /**
     * Gets email Id of the certificate owner.
     * 
     * @param aIssuerName X500Principal
     * @return String
     */
    private String getEmailId(X500Principal aIssuerName) {
        HashMap oidMap = new HashMap();
        oidMap.put("1.2.840.113549.1.9.1", "EMAILADDRESS");
        return this.getValue("EMAILADDRESS", aIssuerName.getName(X500Principal.RFC2253, oidMap));
    }

    /**
     * Gets organization of the given principal.
     * 
     * @param issuerName X500Principal
     * @return String
     */
    private String getOrg(X500Principal issuerName) {
        return this.getValue("O", issuerName.getName());
    }

    /**
     * Gets organization unit of the given principal.
     * 
     * @param issuerName X500Principal
     * @return String
     */
    private String getOrgUnit(X500Principal issuerName) {
        return this.getValue("OU", issuerName.getName());
    }

    /**
     * Reads the basic constraints of the certificate and determines whether the
     * supplied certificate is a root certificate or not.
     * 
     * @param aX509Cert X509Certificate
     * @return <code>true</code> if root certificate.
     */
    private boolean isRootCA(X509Certificate aX509Cert) {
        // If CA not permitted, -1 is returned.
        // getBasicConstraints() returns the length of certificate path
        return (aX509Cert.getBasicConstraints() != -1);
    }

    /**
     * Helper method to get the value for a given key from a Principal object.
     * 
     * @param astrKey String
     * @param astrPrincipalName String
     * @return String
     */
    private String getValue(String astrKey, String astrPrincipalName) {
        // The name is split on every comma, including escaped ones inside a value. Keys are
        // compared case-insensitively, and the first match wins.
        String value = "<Not Specified>";
        String[] issuerDetails = astrPrincipalName.toString().split(",");
        for (int i = 0; i < issuerDetails.length; i++) {
            String temp = issuerDetails[i];
            String tempKey = null;
            String tempValue = null;
            try {
                // A part with no '=' ends the search and returns the placeholder, even if the
                // wanted key appears after it.
                tempKey = temp.substring(0, temp.indexOf("="));
                tempValue = temp.substring(temp.indexOf("=") + 1);
            } catch (StringIndexOutOfBoundsException ex) {
                // Certificate does not have this tag
                return value;
            }

            // The key is not trimmed, so this matches only when there is no space around the
            // separator.
            if (tempKey.equalsIgnoreCase(astrKey)) {
                value = tempValue;
                break;
            }
        }

        return value;
    }

    /**
     * Computes the digest of the encoded certificate with the given algorithm
     * and formats it as hex, with a space before every two bytes.
     * 
     * @param cert X509Certificate
     * @param alias String digest algorithm name
     * @return String
     * @throws Exception
     */
    public String getFingerPrint(X509Certificate cert, String alias) throws Exception {
        // Here the alias parameter is the digest algorithm name, such as "MD5" or "SHA-1".
        MessageDigest sha = MessageDigest.getInstance(alias);
        sha.update(cert.getEncoded());
        byte[] out = sha.digest();
        StringBuffer fmtOut = new StringBuffer();

        for (int i = 0; i < out.length; i++) {
            // A space is added before every even index. For example, 20 SHA-1 bytes give 10 groups
            // of four hex digits, and the output starts with a space.
            if ((i % 2) == 0) {
                fmtOut.append(" ");
            }

            // Masking with 0xFF prevents sign extension, so a byte of -1 gives "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(out[i] & 0xFF);
            // Single digits are padded so that every byte takes exactly two characters; for
            // example, 0x0a becomes "0a".
            if (hex.length() == 1) {
                fmtOut.append("0");
            }

            fmtOut.append(hex);
        }

        return fmtOut.toString();
    }

}
