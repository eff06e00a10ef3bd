package com.cisco.ccm.admin.servlets;

import java.security.SecureRandom;

/**
 * One request token: a random value handed to the browser in a cookie (and kept in the session
 * by SessionToken) so that a request can be checked to come from the page last served.
 */
public class RequestToken {

    /** Name of the cookie and of the session attribute the tokens are kept under. */
    public static final String REQUEST_TOKEN_KEY = "RequestToken";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String token;

    public RequestToken() {
        // 20 random bytes give a token of 40 lowercase hex characters.
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF undoes the sign extension of negative bytes, so (byte)0xA7 gives
            // "a7" and not an invalid digit.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        token = sb.toString();
    }

    public String getToken() {
        return token;
    }
}
