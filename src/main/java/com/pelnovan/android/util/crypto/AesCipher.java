/*
 * Encrypts strings with AES in CBC mode using a key derived once through PBKDF2, held in a lazily
 * created shared instance that the static encrypt and decrypt methods reach. Before encryption the
 * plaintext is UTF-8 encoded and then Base64 encoded. Decryption reverses both steps, so data must
 * be encrypted by encrypt to decrypt correctly. Every failure, including a key that could not be
 * derived, yields null rather than an exception.
 */
package com.pelnovan.android.util.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Stays null if key derivation in the constructor threw, and both instance methods then return
     * null.
     */
    private SecretKeySpec key;
    private static AesCipher instance;

    public AesCipher() {
        try {
            String seed = "PBKDF2_PASSWORD_PLACEHOLDER";
            String salt = "PBKDF2_SALT_PLACEHOLDER";
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // 65536 rounds of HMAC-SHA1 produce 256 bits, giving a 32-byte AES-256 key.
            KeySpec spec = new PBEKeySpec(seed.toCharArray(), salt.getBytes(), 65536, 256);
            SecretKey secretKey = factory.generateSecret(spec);
            this.key = new SecretKeySpec(secretKey.getEncoded(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private EncryptedPayload encrypt2(String payload) {
        if (key == null) {
            return null;
        }

        try {
            byte[] payloadBytes = Base64.encode(payload.getBytes("UTF-8"), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // No IV is passed here, so the provider picks one. It is read back from the cipher
            // parameters after encryption and must be kept with the ciphertext for decrypt2.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] ciphertext = cipher.doFinal(payloadBytes);
            byte[] iv = cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV();

            return new EncryptedPayload(ciphertext, iv);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String decrypt2(EncryptedPayload payload) {
        if (key == null) {
            return null;
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(payload.getIv());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            // The decrypted bytes are the Base64 text produced in encrypt2, which is decoded
            // before the string is built.
            byte[] decoded = cipher.doFinal(payload.getCipherText());
            byte[] resultBytes = Base64.decode(decoded, Base64.DEFAULT);
            String result = new String(resultBytes, Charset.forName("UTF8"));

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    public static EncryptedPayload encrypt(String payload) {
        return getInstance().encrypt2(payload);
    }

    public static String decrypt(EncryptedPayload payload) {
        return getInstance().decrypt2(payload);
    }
}
