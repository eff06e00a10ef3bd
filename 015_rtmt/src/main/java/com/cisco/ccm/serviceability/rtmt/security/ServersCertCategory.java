/*
 * Lists the trust entries in a JKS truststore that are not marked as root CAs, keyed by alias,
 * under the category name "Servers". fngetDefaultTrustMaterial gets the store file and password
 * from a new RtmtCertificateManager, loads the file into this class's keystore, and parses it with
 * CertificateParser. Results collect in the inherited hmCertDetailsBean map, and every getter
 * returns that map. Add and delete change only this map and mark the category changed.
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

public class ServersCertCategory extends CertificateCategory {

    private KeyStore JavaKS = null;

    public ServersCertCategory() {
        // RtmtCertificateManager.fngetCertificateCategories uses this name as the key for this
        // category.
        setStrCategoryName("Servers");
        try {
            JavaKS = KeyStore.getInstance("JKS");
        } catch (KeyStoreException ex) {
            JRtmtMainEnv.iMainTrace.log(1, ServersCertCategory.class.getName() + ":[ERROR]:: " + "Ex: " + ex.getMessage());
        }
        hmCertDetailsBean = new HashMap();

    }

    @Override
    public void setStrCategoryName(String strCategoryName) {
        this.strCategoryName = strCategoryName;
    }

    public HashMap fngetDefaultTrustMaterial() {
        // Building the manager loads RtmtTrustStore from the .jrtmt folder under the user home, or
        // first creates it from the JRE cacerts file.
        RtmtCertificateManager rtmtCrtMgr = new RtmtCertificateManager();
        hmCertDetailsBean = fngetTrustMaterial(rtmtCrtMgr.fngetDefaultTrustStore(), rtmtCrtMgr.getStrRtmtTTPwd());
        return hmCertDetailsBean;
    }

    @Override
    public HashMap fngetTrustMaterial(KeyStore trustStore) {
        CertificateParser parser = new CertificateParser();
        HashMap hm = null;
        try {

            // If parsing fails, the map from earlier loads is returned unchanged.
            hm = parser.fnParseKeyStore(trustStore);
        } catch (CertificateParsingException ex) {
            JRtmtMainEnv.iMainTrace.log(1, ServersCertCategory.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            return hmCertDetailsBean;
        }
        //Pick up only the non Authority certs

        Iterator itr = hm.keySet().iterator();
        // Beans go into the existing map, so entries from earlier loads stay and a repeated alias
        // is overwritten.
        while (itr.hasNext()) {
            CertificateDetailsBean cdb = (CertificateDetailsBean) hm.get(itr.next());
            // A store holding one root CA and two server certificates adds two entries here.
            if (!cdb.isBolRootCA()) {
                hmCertDetailsBean.put(cdb.getStrAlias(), cdb);
            }

        }
        return hmCertDetailsBean;
    }

    @Override
    public HashMap fngetTrustMaterial(File flTrustStore, String strStorePwd) {
        try {
            // Load, algorithm or certificate errors are logged, and the previous map is returned.
            JavaKS.load(new FileInputStream(flTrustStore), strStorePwd.toCharArray());
            hmCertDetailsBean = this.fngetTrustMaterial(JavaKS);
        } catch (IOException ex) {
            JRtmtMainEnv.iMainTrace.log(1, ServersCertCategory.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        } catch (NoSuchAlgorithmException ex) {
            JRtmtMainEnv.iMainTrace.log(1, ServersCertCategory.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        } catch (CertificateException ex) {
            JRtmtMainEnv.iMainTrace.log(1, ServersCertCategory.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        }
        return hmCertDetailsBean;
    }

    @Override
    public boolean fnDeleteTrustEntry(CertificateDetailsBean cdb) {
        String strAlias = cdb.getStrAlias();
        // The keystore file is not rewritten here; only the in-memory map changes.
        hmCertDetailsBean.remove(strAlias);
        this.setChanged();
        return true;
    }

    @Override
    public boolean fnAddTrustEntry(CertificateDetailsBean cdb) {
        String strAlias = cdb.getStrAlias();
        hmCertDetailsBean.put(strAlias, cdb);
        this.setChanged();
        return true;
    }
}
