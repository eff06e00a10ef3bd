package com.cisco.ccm.dbl;

import java.security.SecureRandom;
import java.util.Random;

/**
 * <p>Title: RandomGUID</p>
 * <p>Description: A new random globally unique identifier, used as the pkid
 * of a new row. toString gives it in the form the pkid columns hold:
 * 36 characters, lower case hexadecimal digits in groups of 8-4-4-4-12.</p>
 */
public class RandomGUID {

    private static final SecureRandom SECURE = new SecureRandom();
    /**
     * The fast generator is seeded once from the secure one when the class loads.
     */
    private static final Random FAST = new Random(SECURE.nextLong());

    private final String value;

    /**
     * A GUID from the fast (not cryptographically strong) generator.
     */
    public RandomGUID() {
        this(false);
    }

    /**
     * @param secure true to draw the GUID from a cryptographically strong generator
     */
    public RandomGUID(boolean secure) {
        // 16 bytes give 32 hexadecimal digits.
        byte[] b = new byte[16];
        if (secure) {
            SECURE.nextBytes(b);
        } else {
            synchronized (FAST) {
                FAST.nextBytes(b);
            }
        }
        StringBuilder hex = new StringBuilder(32);
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xff;
            // Pads each byte to two digits, so 0x0a gives "0a". This keeps value at exactly 32
            // characters, which the fixed offsets in toString depend on.
            if (v < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(v));
        }
        value = hex.toString();
    }

    /**
     * @return the GUID as 8-4-4-4-12 lower case hexadecimal digits
     */
    public String toString() {
        return new StringBuilder(36)
            .append(value, 0, 8).append('-')
            .append(value, 8, 12).append('-')
            .append(value, 12, 16).append('-')
            .append(value, 16, 20).append('-')
            .append(value, 20, 32).toString();
    }
}
