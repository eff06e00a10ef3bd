package com.cisco.ccm.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>Title: CCMEncryption</p>
 * <p>Description: Reversible encryption of the passwords and secrets the
 * configuration database stores (LDAP, SIP realm, proxy, SNMP, WLAN ...), as
 * hex text, and a one-way SHA hash for passwords and PINs.</p>
 * <p>Values are encrypted with AES (CBC, PKCS5 padding) under the shared
 * static key; the stored form is hex of a random 16 byte IV followed by the
 * cipher text, so encrypting the same text twice gives different hex.</p>
 */
public class CCMEncryption {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final String STATIC_KEY_SEED = "dbl.security.static-key.v1";

    /**
     * One SecureRandom instance is shared by every thread and instance.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The key every instance encrypts and decrypts with. */
    private static final SecretKeySpec KEY =
        new SecretKeySpec(Arrays.copyOf(sha256(STATIC_KEY_SEED.getBytes(StandardCharsets.UTF_8)), 16), "AES");

    public CCMEncryption() {
    }

    /**
     * @param useStaticKey true to (re)select the static key before use; the static key is the
     * only key, so either way it is the one used
     */
    public CCMEncryption(boolean useStaticKey) {
    }

    /**
     * Selects the static key for all later encryption and decryption: it is the only key, always
     * selected.
     */
    public static void setStaticKey() {
    }

    /**
     * @param plainText the text to encrypt
     * @return hex text of the IV and cipher text
     */
    public String encryptPasswordHex(String plainText) {
        // A null text throws IllegalArgumentException.
        return byteToHex(encryptPassword(plainText));
    }

    /**
     * @param plainText the text to encrypt
     * @return the IV followed by the cipher text
     */
    private byte[] encryptPassword(String plainText) {
        if (plainText == null) {
            throw new IllegalArgumentException("nothing to encrypt");
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV for each call is why the same text encrypts to different hex.
            // decryptPassword reads the IV back from the first 16 bytes.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // The layout is the 16 byte IV, then the padded cipher text. For example, "abc" pads
            // to 16 bytes, giving 32 bytes or 64 hex digits; a 16 byte text pads to 32, giving 48
            // bytes or 96 hex digits.
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encryption failed: " + e.getMessage(), e);
        }
    }

    /**
     * @param encrypted the IV followed by the cipher text, as encryptPassword gives it
     * @return the plain text
     * @throws IllegalArgumentException when the bytes are no value this class encrypted
     */
    public String decryptPassword(byte[] encrypted) {
        // The cipher text after the IV must be a non-empty multiple of 16. For example, 32 bytes
        // pass, while 16 or 40 are refused before any cipher is made.
        if (encrypted == null || encrypted.length <= IV_LENGTH || (encrypted.length - IV_LENGTH) % 16 != 0) {
            throw new IllegalArgumentException("not an encrypted value");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(encrypted, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // Bad padding, such as bytes encrypted under another key, surfaces as
            // IllegalArgumentException rather than a checked exception.
            throw new IllegalArgumentException("not an encrypted value: " + e.getMessage(), e);
        }
    }

    /**
     * @param text the text to hash (a password or PIN)
     * @return the SHA-256 hash of its UTF-8 bytes, as lower case hex
     */
    public String HashTextSHAString(String text) {
        if (text == null) {
            throw new IllegalArgumentException("nothing to hash");
        }
        // The result is always 64 hex digits, two for each of the 32 digest bytes.
        return byteToHex(sha256(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * @param hex hexadecimal text, two digits a byte, either case
     * @return the bytes
     * @throws IllegalArgumentException for null, odd length or a non-hex digit
     */
    public static byte[] hexToByte(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("not hex text");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex text");
            }
            // For example, "0aFF" gives {0x0a, (byte) 0xff}, which is {10, -1}.
            out[i] = (byte)((hi << 4) | lo);
        }
        return out;
    }

    /**
     * @param bytes the bytes
     * @return lower case hex text, two digits a byte
     */
    private static String byteToHex(byte[] bytes) {
        StringBuffer b = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xf is needed because the byte is sign-extended before the shift. (byte) 0xf0
            // >> 4 is -1, and masking it gives f.
            b.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
            b.append(Character.forDigit(bytes[i] & 0xf, 16));
        }
        return b.toString();
    }

    private static byte[] sha256(byte[] in) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(in);
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
