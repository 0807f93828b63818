/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and exchanges ciphertext
 * as Base64 text. The key string's raw bytes become the key, so they must be 16, 24 or 32 bytes
 * long.
 */
package com.telvirix.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String key, String content) {
        byte[] result = null;
        try {
            Key secretKey = getSecretKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // getBytes() uses the platform default charset, so decrypt must run with the same
            // charset to round-trip.
            result = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT wraps long output into lines and ends it with a newline.
        return new String(Base64.encode(result, Base64.DEFAULT));
    }

    public static String decrypt(String key, String content) {
        byte[] result = null;
        try {
            Key secretKey = getSecretKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            result = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // trim() also strips any leading or trailing whitespace that was part of the original
        // text.
        return new String(result).trim();
    }

    private static Key getSecretKey(String key) throws Exception {
        Key secretKey = null;
        try {
            // The key is neither hashed nor padded; a 16-byte key string gives AES-128.
            secretKey = new SecretKeySpec(key.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return secretKey;
    }
}
