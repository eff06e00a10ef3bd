/*
 * Carries an SRST certificate's text along with its issuer, subject, fingerprint and trusted flag
 * for the "srst" table. The constructor calls reset so the certificate details start empty.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SRSTCertificateForm extends BaseItemForm {

    public SRSTCertificateForm() {
        reset();
    }

    private String issuername = null;
    private String subjectname = null;
    private String fingerprint = null;
    private String certificate = null;
    private String trusted = "false";

    /**
     * Built once when the class loads and wrapped unmodifiable, so all instances share it and add
     * or remove calls on it throw UnsupportedOperationException. Entries are getter names, and
     * getCertificate is the one getter of these five that is not listed.
     */
    private static final List IGNORE_LIST;
    static {
        List ignoreList = new LinkedList();
        ignoreList.add("getIssuername");
        ignoreList.add("getSubjectname");
        ignoreList.add("getFingerprint");
        ignoreList.add("getTrusted");
        IGNORE_LIST = Collections.unmodifiableList(ignoreList);
    }

    /**
     * Clears the certificate and its three descriptive fields but leaves trusted unchanged, so it
     * stays "false" only until a setter changes it.
     */
    public void reset() {
        certificate = null;
        issuername = null;
        fingerprint = null;
        subjectname = null;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getIssuername() {
        return issuername;
    }

    public void setIssuername(String issuername) {
        this.issuername = issuername;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    private static final String PRIMARY_TABLE = "srst";

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getTrusted() {
        return trusted;
    }

    public void setTrusted(String trusted) {
        this.trusted = trusted;
    }
}
