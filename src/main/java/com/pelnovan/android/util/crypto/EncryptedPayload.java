/*
 * Holds an AES ciphertext together with its IV and converts both to and from Base64 strings, so
 * that decode reverses getCipherTextBase64 and getIvBase64.
 */
package com.pelnovan.android.util.crypto;

import android.util.Base64;

public class EncryptedPayload {

    private byte[] cipherText;
    private byte[] iv;

    public EncryptedPayload(byte[] cipherText, byte[] iv) {
        this.cipherText = cipherText;
        this.iv = iv;
    }

    /**
     * Returns null instead of throwing when either string cannot be decoded.
     */
    public static EncryptedPayload decode(String cipherText, String iv) {
        try {
            byte[] cipherToBytes = Base64.decode(cipherText, Base64.DEFAULT);
            byte[] ivToBytes = Base64.decode(iv, Base64.DEFAULT);
            return new EncryptedPayload(cipherToBytes, ivToBytes);

        } catch (Exception e) {
            return null;
        }
    }

    public byte[] getCipherText() {
        return cipherText;
    }

    /**
     * Base64.DEFAULT output wraps lines with newlines, which decode accepts on the way back.
     */
    public String getCipherTextBase64() {
        return getCipherText() == null ? null : Base64.encodeToString(getCipherText(), Base64.DEFAULT);
    }

    public byte[] getIv() {
        return iv;
    }

    public String getIvBase64() {
        return getIv() == null ? null : Base64.encodeToString(getIv(), Base64.DEFAULT);
    }
}
