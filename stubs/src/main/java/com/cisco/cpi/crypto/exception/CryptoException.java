// Stand-in for the platform crypto library's exception.
package com.cisco.cpi.crypto.exception;

/**
 * A failure of the crypto provider.
 */
public class CryptoException extends Exception {

    private static final long serialVersionUID = 1L;

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
