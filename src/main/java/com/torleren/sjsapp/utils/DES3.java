/*
 * Encrypts and decrypts text with triple DES using a fixed key and IV held in constants. encode
 * turns the UTF-8 bytes into ciphertext and then into Base64 without line breaks, and decode runs
 * the same steps in reverse. No state is shared between calls.
 */
package com.torleren.sjsapp.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES 加解密：DESede/CBC/PKCS5Padding，UTF-8 文本，Base64 不换行。
 */
public class DES3 {

    /**
     * As UTF-8 bytes this is the DESede key. The IV's bytes must number 8, the DES block size.
     */
    private static final String KEY = "sjsappStandInDes3Key2026";
    private static final String IV = "20261216";
    private static final String ENCODING = "UTF-8";

    public static String encode(String plainText) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(ENCODING));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String encryptText) throws Exception {
        // Base64 that cannot be decoded throws IllegalArgumentException. Ciphertext that does not
        // match the key usually fails the padding check with BadPaddingException.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(data, ENCODING);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is built for every call because Cipher instances keep state and are not
        // thread-safe.
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(ENCODING), "DESede"), new IvParameterSpec(IV.getBytes(ENCODING)));
        return cipher;
    }
}
