// Stand-in for the platform crypto library's provider: loads key stores with the JDK.
package com.cisco.cpi.crypto.intf;

import com.cisco.cpi.crypto.exception.CryptoException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * Loads key and trust stores from files.
 */
public class CryptoProvider {

    private final String name;

    private CryptoProvider(String name) {
        this.name = name;
    }

    /** The provider of the given name (null: the default one). */
    public static CryptoProvider getInstance(String name) throws CryptoException {
        return new CryptoProvider(name);
    }

    /**
     * The key store in the file, of the JDK's default type or, when that fails, PKCS12 or JKS.
     */
    public KeyStore loadKeyStore(String path, String password) throws CryptoException {
        char[] pw = password == null ? null : password.toCharArray();
        Exception last = null;
        for (String type : new String[] { KeyStore.getDefaultType(), "PKCS12", "JKS" }) {
            try (InputStream in = new FileInputStream(path)) {
                KeyStore ks = KeyStore.getInstance(type);
                ks.load(in, pw);
                return ks;
            } catch (Exception e) {
                last = e;
            }
        }
        throw new CryptoException("cannot load key store " + path + (name == null ? "" : " with " + name), last);
    }
}
