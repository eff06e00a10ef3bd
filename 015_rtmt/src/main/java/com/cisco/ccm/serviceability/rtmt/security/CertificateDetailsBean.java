package com.cisco.ccm.serviceability.rtmt.security;

import java.util.Date;

/**
 * This class wraps the certificate details of any ase certificate object.
 * Parsing to be made in a different object.
 * 
 */
public class CertificateDetailsBean {

    /**
     * Common name of the certificate owner.
     */
    private String strIssuedToCName = "<Not Specified>";

    /**
     * Organization of the certificate owner.
     */
    private String strIssuedToOrg = "<Not Specified>";

    /**
     * Organization Unit of the certificate owner.
     */
    private String strIssuedToOrgUnit = "<Not Specified>";

    /**
     * Serial Number of the certificate.
     */
    private String strIssuedToSrlNo = "<Not Specified>";

    /**
     * Certificate owner's email.
     */
    private String strIssuedToEmailId = "<Not Specified>";

    /**
     * Certificate Signer's common name.
     */
    private String strIssuedByCName = "<Not Specified>";

    /**
     * Certificate Signer's organization.
     */
    private String strIssuedByOrg = "<Not Specified>";

    /**
     * Certificate Signer's organization unit.
     */
    private String strIssuedByOrgUnit = "<Not Specified>";

    /**
     * Date since when this certificate is valid.
     */
    private Date dtIssuedOn;

    /**
     * Date till when this certificate is valid.
     */
    private Date dtExpiresOn;

    /**
     * SHA1 fingerprint of the certificate.
     */
    private String strFPrintSHA1 = "<Not Specified>";

    /**
     * MD5 fingerprint of the certificate.
     */
    private String strFPrintMD5 = "<Not Specified>";

    /**
     * Signature algorithm of the certificate.
     */
    private String strSigAlgorithm = "<Not Specified>";

    /**
     * Algorithm of the certificate's public key.
     */
    private String strPkeyAlgorithm = "<Not Specified>";

    /**
     * Flag that indicates whether the certificate is a root certificate or not.
     */
    private boolean bolRootCA = false;

    /**
     * Alias name for an active trust material.
     */
    private String strAlias = null;

    /**
     * Getter for common name in certificate subject.
     * 
     * @return String
     */
    public String getStrIssuedToCName() {
        // Text fields default to "<Not Specified>" rather than null. The parser stores the same
        // placeholder when a name attribute is absent, so callers can display these values without
        // a null check.
        return strIssuedToCName;
    }

    /**
     * Setter for common name in certificate subject.
     * 
     * @param astrIssuedToCName String
     */
    public void setStrIssuedToCName(String astrIssuedToCName) {
        this.strIssuedToCName = astrIssuedToCName;
    }

    /**
     * Getter for organization name in certificate subject.
     * 
     * @return String
     */
    public String getStrIssuedToOrg() {
        return strIssuedToOrg;
    }

    /**
     * Setter for organization name in certificate subject.
     * 
     * @param astrIssuedToOrg String
     */
    public void setStrIssuedToOrg(String astrIssuedToOrg) {
        this.strIssuedToOrg = astrIssuedToOrg;
    }

    /**
     * Getter for organization unit name in certificate subject.
     * 
     * @return String
     */
    public String getStrIssuedToOrgUnit() {
        return strIssuedToOrgUnit;
    }

    /**
     * Setter for organization unit name in certificate subject.
     * 
     * @param astrIssuedToOrgUnit String
     */
    public void setStrIssuedToOrgUnit(String astrIssuedToOrgUnit) {
        this.strIssuedToOrgUnit = astrIssuedToOrgUnit;
    }

    /**
     * Getter for serial number of the certificate.
     * 
     * @return String
     */
    public String getStrIssuedToSrlNo() {
        // The parser fills this with the decimal string of the serial's BigInteger value, not hex.
        return strIssuedToSrlNo;
    }

    /**
     * Setter for serial number of the certificate.
     * 
     * @param astrIssuedToSrlNo String
     */
    public void setStrIssuedToSrlNo(String astrIssuedToSrlNo) {
        this.strIssuedToSrlNo = astrIssuedToSrlNo;
    }

    /**
     * Getter for email of the subject of the certificate.
     * 
     * @return String
     */
    public String getStrIssuedToEmailId() {
        return strIssuedToEmailId;
    }

    /**
     * Setter for email of the subject of the certificate.
     * 
     * @param astrIssuedToEmailId String
     */
    public void setStrIssuedToEmailId(String astrIssuedToEmailId) {
        this.strIssuedToEmailId = astrIssuedToEmailId;
    }

    /**
     * Getter for certificate signer's common name.
     * 
     * @return String
     */
    public String getStrIssuedByCName() {
        return strIssuedByCName;
    }

    /**
     * Setter for certificate signer's common name.
     * 
     * @param astrCName String
     */
    public void setStrIssuedByCName(String astrCName) {
        this.strIssuedByCName = astrCName;
    }

    /**
     * Getter for certificate signer's organization name.
     * 
     * @return String
     */
    public String getStrIssuedByOrg() {
        return strIssuedByOrg;
    }

    /**
     * Setter for certificate signer's organization name.
     * 
     * @param astrIssuedByOrg String
     */
    public void setStrIssuedByOrg(String astrIssuedByOrg) {
        this.strIssuedByOrg = astrIssuedByOrg;
    }

    /**
     * Getter for certificate signer's organization unit name.
     * 
     * @return String
     */
    public String getStrIssuedByOrgUnit() {
        return strIssuedByOrgUnit;
    }

    /**
     * Setter for certificate signer's organization unit name.
     * 
     * @param aIssuedByOrgUnit String
     */
    public void setStrIssuedByOrgUnit(String aIssuedByOrgUnit) {
        this.strIssuedByOrgUnit = aIssuedByOrgUnit;
    }

    /**
     * Getter for date from when this certificate is valid.
     * 
     * @return Date
     */
    public Date getDtIssuedOn() {
        // This is null until set. The parser copies it from the certificate's notBefore date.
        return dtIssuedOn;
    }

    /**
     * Setter for date from when this certificate is valid.
     * 
     * @param dtIssuedOn Date
     */
    public void setDtIssuedOn(Date dtIssuedOn) {
        this.dtIssuedOn = dtIssuedOn;
    }

    /**
     * Getter for date till when this certificate is valid.
     * 
     * @return Date
     */
    public Date getDtExpiresOn() {
        // This is null until set. The parser copies it from the certificate's notAfter date.
        return dtExpiresOn;
    }

    /**
     * Setter for date till when this certificate is valid.
     * 
     * @param dtExpiresOn Date
     */
    public void setDtExpiresOn(Date dtExpiresOn) {
        this.dtExpiresOn = dtExpiresOn;
    }

    /**
     * Getter for SHA1 fringerprint of the certificate.
     * 
     * @return String
     */
    public String getStrFPrintSHA1() {
        // The format comes from CertificateParser.getFingerPrint: lowercase hex with a space
        // before every two bytes. For example, bytes 0a 1b 2c 3d give " 0a1b 2c3d".
        return strFPrintSHA1;
    }

    /**
     * Setter for SHA1 fringerprint of the certificate.
     * 
     * @param strFPrintSHA1 String
     */
    public void setStrFPrintSHA1(String strFPrintSHA1) {
        this.strFPrintSHA1 = strFPrintSHA1;
    }

    /**
     * Getter for MD5 fringerprint of the certificate
     * 
     * @return String
     */
    public String getStrFPrintMD5() {
        // This uses the same spaced hex format as the SHA-1 value. The parser falls back to a
        // placeholder string if the digest cannot be computed.
        return strFPrintMD5;
    }

    /**
     * Setter for MD5 fringerprint of the certificate
     * 
     * @param strFPrintMD5 String
     */
    public void setStrFPrintMD5(String strFPrintMD5) {
        this.strFPrintMD5 = strFPrintMD5;
    }

    /**
     * Getter for the signature algorithm of the certificate.
     * 
     * @return String
     */
    public String getStrSigAlgorithm() {
        return strSigAlgorithm;
    }

    /**
     * Setter for the signature algorithm of the certificate.
     * 
     * @param strSigAlgorithm String
     */
    public void setStrSigAlgorithm(String strSigAlgorithm) {
        this.strSigAlgorithm = strSigAlgorithm;
    }

    /**
     * Getter for the algorithm of the certificate's public key.
     * 
     * @return String
     */
    public String getStrPkeyAlgorithm() {
        return strPkeyAlgorithm;
    }

    /**
     * Setter for the algorithm of the certificate's public key.
     * 
     * @param strPkeyAlgorithm String
     */
    public void setStrPkeyAlgorithm(String strPkeyAlgorithm) {
        this.strPkeyAlgorithm = strPkeyAlgorithm;
    }

    /**
     * Getter for flag that indicates whether the certificate is a root
     * certificate or not.
     * 
     * @return boolean
     */
    public boolean isBolRootCA() {
        // The parser sets this from basic constraints, so it is true for any CA certificate, not
        // only self-signed roots.
        return bolRootCA;
    }

    /**
     * Setter for flag that indicates whether the certificate is a root
     * certificate or not.
     * 
     * @param bolRootCA boolean
     */
    public void setBolRootCA(boolean bolRootCA) {
        this.bolRootCA = bolRootCA;
    }

    /**
     * Getter for alias name of the supplied certificate.
     * 
     * @return String
     */
    public String getStrAlias() {
        // This is null until set. The parser first stores the subject CN here, then overwrites it
        // with the keystore alias when the bean comes from a keystore. The categories use this
        // value as their map key.
        return strAlias;
    }

    /**
     * Setter for alias name of the supplied certificate.
     * 
     * @param strAlias String
     */
    public void setStrAlias(String strAlias) {
        this.strAlias = strAlias;
    }
}
