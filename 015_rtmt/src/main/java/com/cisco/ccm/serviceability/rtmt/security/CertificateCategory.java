package com.cisco.ccm.serviceability.rtmt.security;

import java.io.File;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Observable;

/**
 * This class is category of all system certificates (Trust material). Any
 * changes to Trust material are to be operated through abstract methods.
 * Currently the trust material is managable only through Java keystore.
 * 
 */
public abstract class CertificateCategory extends Observable {

    /**
     * Name of the category.
     */
    public String strCategoryName = null;

    /**
     * HashMap object (Key: Alias, value: CertificateDetailsBean).
     */
    public HashMap hmCertDetailsBean = null;

    /**
     * Provides name of the category.
     * 
     * @return String
     */
    public final String getStrCategoryName() {
        // This returns null until a subclass constructor calls setStrCategoryName.
        return this.strCategoryName;
    }

    // Abstract methods
    /**
     * Constructor in child implementations should invoke this method to define
     * the category name.
     * 
     * @param astrCategoryName String
     */
    public abstract void setStrCategoryName(String astrCategoryName);

    /**
     * Reads from active Java/Pkcs12 key store and returns the same as a
     * HashMap.
     * 
     * @param aJavaKS KeyStore
     * @return HashMap
     */
    public abstract HashMap fngetTrustMaterial(KeyStore aJavaKS);

    /**
     * This method loads the trust store (keystore) into memory using supplied
     * parameters.
     * 
     * @param aFile File
     * @param astrPw String
     * @return HashMap
     */
    public abstract HashMap fngetTrustMaterial(File aFile, String astrPw);

    /**
     * Provides option to delete a specific entry from the trust store.
     * 
     * @param aCertBN CertificateDetailsBean
     * @return <code>true</code> if successful.
     */
    public abstract boolean fnDeleteTrustEntry(CertificateDetailsBean aCertBN);

    /**
     * Provides option to add a specific entry to the trust store.
     * 
     * @param aCertBN CertificateDetailsBean
     * @return <code>true</code> if successful.
     */
    public abstract boolean fnAddTrustEntry(CertificateDetailsBean aCertBN);
}
