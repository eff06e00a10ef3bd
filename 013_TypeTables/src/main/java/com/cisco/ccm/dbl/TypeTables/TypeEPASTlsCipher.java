package com.cisco.ccm.dbl.TypeTables;

/**
 * Enterprise Proxy Data accepted values of map  <TLS Cipher, Description>
 */
public final class TypeEPASTlsCipher {

    /**
     * Established Tls Cipher
     */
    public static final long EPAS_TLS_WITH_RSA_AES_128_CBC_SHA =  1;

    /**
     * Established Tls Cipher
     */
    public static final long EPAS_TLS_WITH_RSA_AES_256_CBC_SHA =  2;

    /**
     * Established Tls Cipher
     */
    public static final long EPAS_TLS_RSA_WITH_3DES_EDE_CBC_SHA =  3;

    /**
     * Established Tls Cipher in Debug Mode Only
     */
    public static final long EPAS_TLS_WITH_RSA_NULL_SHA =  4;

    /**
     *  ECC TLS Ciphers
     */
    public static final long EPAS_TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384 = 5;

    /**
     *  ECC TLS Ciphers
     */
    public static final long EPAS_TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 = 6;

    /**
     *  ECC TLS Ciphers
     */
    public static final long EPAS_TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384 = 7;

    /**
     *  ECC TLS Ciphers
     */
    public static final long EPAS_TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 = 8;

}
