package com.cisco.serviceability.diagportal.ui.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the passwords the portal stores with its servers (FTP, trace file servers), so that
 * they are not kept as plain text. AES-GCM with a 128-bit key kept in the file named by the
 * system property diagportal.key.file (default .diagportal/key in the user's home folder); the
 * key is made on first use. The encrypted form is Base64 of a 12-byte nonce followed by the
 * cipher text.
 */
public class RTMTEncryption {

    private static final int NONCE = 12;

    /**
     * The key is cached after first load for the life of the JVM, so a later change to the key
     * file has no effect.
     */
    private static byte[] key;

    private RTMTEncryption() {
    }

    /** Loads the key (making it on first use), so that later calls do not wait for it. */
    public static void init() {
        try {
            key();
        } catch (IOException e) {
            throw new IllegalStateException("cannot load the encryption key: " + e.getMessage(), e);
        }
    }

    public static String encrypt(char[] password) {
        if (password == null) {
            return null;
        }
        try {
            byte[] nonce = new byte[NONCE];
            // A fresh random nonce is used for each call, because GCM must not reuse a nonce under
            // one key. It also makes the same password encrypt to different text each time.
            new SecureRandom().nextBytes(nonce);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits. doFinal appends the 16-byte tag, so a 5-byte password
            // gives 12 + 5 + 16 = 33 bytes, or 44 Base64 characters.
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, nonce));
            byte[] plain = new String(password).getBytes("UTF-8");
            byte[] sealed = c.doFinal(plain);
            // The byte copy of the password is zeroed once it is sealed.
            Arrays.fill(plain, (byte) 0);
            byte[] out = new byte[NONCE + sealed.length];
            System.arraycopy(nonce, 0, out, 0, NONCE);
            System.arraycopy(sealed, 0, out, NONCE, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot encrypt: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new IllegalStateException("cannot encrypt: " + e.getMessage(), e);
        }
    }

    /**
     * @return the password; text that is no encrypted password of this key (for example one
     *         stored before encryption was used) is returned as it is
     */
    public static char[] decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] in = Base64.getDecoder().decode(encrypted);
            // Real output is at least 12 + 16 = 28 bytes, so 12 or fewer decoded bytes cannot be
            // ours and are taken as plain text.
            if (in.length <= NONCE) {
                return encrypted.toCharArray();
            }
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, in, 0, NONCE));
            byte[] plain = c.doFinal(in, NONCE, in.length - NONCE);
            char[] out = new String(plain, "UTF-8").toCharArray();
            Arrays.fill(plain, (byte) 0);
            return out;
        } catch (IllegalArgumentException e) {
            // Text that is not Base64 is a password stored as is.
            return encrypted.toCharArray();
        } catch (GeneralSecurityException e) {
            // A failed tag check (another key, altered text, or plain text that happens to be
            // valid Base64) gives back the stored text rather than an error.
            return encrypted.toCharArray();
        } catch (IOException e) {
            // Only loading the key can fail this way; that is no fault of the stored text, so it
            // is raised.
            throw new IllegalStateException("cannot decrypt: " + e.getMessage(), e);
        }
    }

    /**
     * The method is synchronized so that two first calls cannot each make and write a different
     * key.
     */
    private static synchronized byte[] key() throws IOException {
        if (key == null) {
            File f = new File(System.getProperty("diagportal.key.file",
                    System.getProperty("user.home") + File.separator + ".diagportal" + File.separator + "key"));
            // A file of any other length is replaced by a new key. Passwords encrypted under the
            // old key then decrypt to their stored text.
            if (f.isFile() && f.length() == 16) {
                key = Files.readAllBytes(f.toPath());
            } else {
                byte[] k = new byte[16];
                new SecureRandom().nextBytes(k);
                File dir = f.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                Files.write(f.toPath(), k);
                // Read access is removed for everyone and then given back to the owner only. Write
                // permissions are left unchanged.
                f.setReadable(false, false);
                f.setReadable(true, true);
                key = k;
            }
        }
        return key;
    }
}
