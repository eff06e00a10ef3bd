/*
 * Builds an in-memory list of CA certificates, keyed by alias, from a JKS keystore file or
 * directly from a KeyStore. The file overloads load the keystore and pass it to the KeyStore
 * overload, which runs CertificateParser over every entry and keeps only CA certificates. All
 * methods read and write the inherited hmCertDetailsBean map, which is never cleared, so results
 * build up across loads. Add and delete change only that map and mark the Observable as changed.
 */
package com.cisco.ccm.serviceability.rtmt.security;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Iterator;

import javax.security.cert.CertificateParsingException;

/**
 * This class is placeholder for Trust material that is signed by commonly
 * accepted third party authorities. Since it is assumed that Trust store for
 * this category is based "Java" keystore instance, the abstract method
 * definitions for this category is implemented in this class.
 * 
 */
public class AuthoritiesCertCategory extends CertificateCategory {

    /**
     * Default java keystore instance.
     */
    private KeyStore JavaKS = null;

    /**
     * Constructor, instantiates variables.
     */
    public AuthoritiesCertCategory() {
        this.setStrCategoryName("Authorities");
        try {
            // If no JKS provider exists, JavaKS stays null and the error is only logged.
            this.JavaKS = KeyStore.getInstance("JKS");
        } catch (KeyStoreException ex) {
            JRtmtMainEnv.iMainTrace.log(1, AuthoritiesCertCategory.class.getName() + ":[ERROR]:: Ex: " + ex.getMessage());
        }
        this.hmCertDetailsBean = new HashMap();
    }

    // Abstarct method implementations
    public void setStrCategoryName(String astrCategoryName) {
        this.strCategoryName = astrCategoryName;
    }

    public HashMap fngetTrustMaterial(KeyStore aJavaKS) {
        CertificateParser parser = new CertificateParser();
        HashMap hmCertBn = new HashMap();

        try {
            // If parsing fails, hmCertBn stays the empty map created above, so nothing is added.
            hmCertBn = parser.fnParseKeyStore(aJavaKS);
        } catch (CertificateParsingException ex) {
            JRtmtMainEnv.iMainTrace.log(1, AuthoritiesCertCategory.class.getName() + ":[ERROR]::" 
                          + " Ex: " + ex.getMessage());
        }

        // Filter the certificate belongs to only this category
        for (Iterator iter = hmCertBn.keySet().iterator(); iter.hasNext();) {
            CertificateDetailsBean certBean = (CertificateDetailsBean) hmCertBn.get(iter.next());

            if (certBean.isBolRootCA()) {
                this.hmCertDetailsBean.put(certBean.getStrAlias(), certBean);
            }

        }

        // Returns the field itself, so callers and later calls share one map.
        return hmCertDetailsBean;
    }

    public HashMap fngetTrustMaterial(File aFile, String astrPw) {
        try {
            // astrPw must be non-null because toCharArray is called on it.
            this.JavaKS.load(new FileInputStream(aFile), astrPw.toCharArray());
            this.hmCertDetailsBean = this.fngetTrustMaterial(this.JavaKS);
        } catch (IOException ex) {
            JRtmtMainEnv.iMainTrace.log(1, AuthoritiesCertCategory.class.getName() + ":[ERROR]::" 
                          + " Ex: " + ex.getMessage());
        } catch (NoSuchAlgorithmException ex) {
            JRtmtMainEnv.iMainTrace.log(1, AuthoritiesCertCategory.class.getName() + ":[ERROR]::" 
                          + " Ex: " + ex.getMessage());
        } catch (CertificateException ex) {
            JRtmtMainEnv.iMainTrace.log(1, AuthoritiesCertCategory.class.getName() + ":[ERROR]::" 
                          + " Ex: " + ex.getMessage());
        }
        return hmCertDetailsBean;
    }

    /**
     * Helper method for reading the default trust store.
     * 
     * @return HashMap
     */
    public HashMap fngetDefaultTrustMaterial() {
        // Supplies the default trust store file and its password for the file overload.
        RtmtCertificateManager defaultCertManager = new RtmtCertificateManager();

        File defKs = defaultCertManager.fngetDefaultTrustStore();
        String defPw = defaultCertManager.getStrRtmtTTPwd();

        this.hmCertDetailsBean = this.fngetTrustMaterial(defKs, defPw);

        return this.hmCertDetailsBean;
    }

    public boolean fnDeleteTrustEntry(CertificateDetailsBean aCertBN) {
        String strAlias = aCertBN.getStrAlias();
        // Only the in-memory map changes. setChanged does not notify observers until
        // notifyObservers is called, and the result is always true.
        this.hmCertDetailsBean.remove(strAlias);
        this.setChanged();

        return true;
    }

    public boolean fnAddTrustEntry(CertificateDetailsBean aCertBN) {
        String strAlias = aCertBN.getStrAlias();
        this.hmCertDetailsBean.put(strAlias, aCertBN);
        this.setChanged();

        return true;
    }
}
