// Stand-in for CryptoJ of the RSA BSAFE Crypto-J library (commercial, not served by any registry):
// reports whether the JVM runs its cryptography in FIPS 140 mode.
package com.rsa.jsafe.crypto;

import java.security.Provider;
import java.security.Security;

public final class CryptoJ {

    private CryptoJ() {
    }

    /**
     * True when the JVM's most preferred security provider is a FIPS 140 provider (its name says
     * FIPS), as in a JVM configured for FIPS mode.
     */
    public static boolean isInFIPS140Mode() {
        Provider[] providers = Security.getProviders();
        return providers.length > 0 && providers[0].getName().toUpperCase().contains("FIPS");
    }
}
