/*
 * Encrypts text with AES and returns it as an uppercase hex string, and turns such a string back
 * into text. Both directions build the key the same way: the password's UTF-8 bytes seed a
 * SHA1PRNG, and a KeyGenerator draws a 128-bit key from it. encrypt chains deriveKey, aesEncrypt
 * and toHex, and decrypt chains deriveKey, fromHex and aesDecrypt. All methods are static and
 * share no state, so text only comes back when decrypt gets the same password that encrypt used.
 */
package com.selmevel.android.vcelibrary;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
* Helper class to read and write encrypted text using hex representation.
 *
 */
public class AesCrypto {

    /**
     * Encrypt provided plain text using a given password.
     *
     * @param password  A string representing the password (or key) to use to derive the actual AES key to use from.
     * @param text      A String with the text to be encrypted.
     *
     * @return          An encrypted hexadecimal String.
     *
     * @throws UnsupportedEncodingException If for some reason UTF-8 text encoding is not supported.
     * @throws NoSuchAlgorithmException     A standard Java exception in case the specified encryption algorithm is not found.
     * @throws NoSuchProviderException      A standard Java exception.
     * @throws BadPaddingException          A standard Java exception.
     * @throws IllegalBlockSizeException    A standard Java exception.
     * @throws InvalidKeyException          A standard Java exception.
     * @throws NoSuchPaddingException       A standard Java exception.
     */

    public static String encrypt(String password, String text) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException {

        // The password bytes are the only input to the key, so the same password always leads back
        // to the same seed for deriveKey.
        byte[] keyBytes = deriveKey(password.getBytes("UTF-8"));
        byte[] publicBytes = text.getBytes("UTF-8");
        byte[] aesEncrytptedPublicBytes = aesEncrypt(keyBytes, publicBytes);
        // Each ciphertext byte becomes two hex digits, so the result is twice as long as the
        // ciphertext.
        String aesHexEncrytptedPublicBytes = toHex(aesEncrytptedPublicBytes);
        return aesHexEncrytptedPublicBytes;
    }

    /**
     * A null array returns an empty string instead of throwing, and an empty array gives the same
     * result.
     */
    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }

        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }

        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        final String HEX = "0123456789ABCDEF";
        // The shift sign-extends negative bytes, so the 0x0f mask is what keeps the index in
        // 0..15; for byte -1 (0xFF) both nibbles are 15 and the output is "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * Reads two characters per byte, so a trailing odd character is ignored. A null string throws
     * NullPointerException.
     */
    public static byte[] fromHex(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];

        for (int i = 0; i < len; i++) {
            // The pair is parsed as 0..255, and byteValue turns values above 127 into negative
            // bytes: "FF" gives 255, which becomes -1. Lowercase digits are accepted, and a
            // non-hex pair throws NumberFormatException.
            result[i] = Integer.valueOf(hex.substring(2*i, 2*i+2), 16).byteValue();
        }
        return result;
    }

    private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The bare "AES" transformation leaves mode and padding to the provider's default, so
        // aesDecrypt must resolve the same default for a round trip to work.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // A bad key or corrupted ciphertext surfaces here on the decrypt side as
        // BadPaddingException or IllegalBlockSizeException, not as wrong text.
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    /**
     * Decrypt the provided hexadecimal String using the password passed in.
     *
     * @param password  A string representing the password (or key) to use to derive the actual AES key to use from.
     * @param text      A String with the hexadecimal crypted text to be decrypted.
     *
     * @return          The decrypted string as a String.
     *
     * @throws UnsupportedEncodingException If for some reason UTF-8 text encoding is not supported.
     * @throws NoSuchAlgorithmException     A standard Java exception in case the specified encryption algorithm is not found.
     * @throws NoSuchProviderException      A standard Java exception.
     * @throws BadPaddingException          A standard Java exception.
     * @throws IllegalBlockSizeException    A standard Java exception.
     * @throws InvalidKeyException          A standard Java exception.
     * @throws NoSuchPaddingException       A standard Java exception.
     */

    public static String decrypt(String password, String text) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException {

        byte[] keyBytes = deriveKey(password.getBytes("UTF-8"));
        // The hex string is parsed before decryption, so malformed hex fails with a runtime
        // exception before any cipher work.
        byte[] publicBytes = fromHex(text);
        byte[] decryptedPublicBytes = aesDecrypt(keyBytes, publicBytes);

        // Decodes with the platform default charset, while encrypt encoded the text as UTF-8.
        String decrypted = new String(decryptedPublicBytes);
        return decrypted;
    }

    /**
     * Produces the raw AES key bytes that both aesEncrypt and aesDecrypt wrap in a SecretKeySpec.
     */
    private static byte[] deriveKey(byte[] passwd) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen;

        kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr;
        if(Build.VERSION.SDK_INT<17){
            sr = SecureRandom.getInstance("SHA1PRNG");
        } else{
            // The "Crypto" provider is gone from SDK 28 on; the JVM's SHA1PRNG, seeded before
            // first use, derives the same key for the same password.
            sr = SecureRandom.getInstance("SHA1PRNG", "SUN");
        }
        // The seed must be set before kgen.init and generateKey, because the key bits are drawn
        // from sr during generation.
        sr.setSeed(passwd);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        // With a 128-bit init, the encoded key is 16 bytes long.
        byte[] raw = skey.getEncoded();
        return raw;
    }

    private static byte[] aesDecrypt(byte[] raw, byte[] encrypted) throws NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

}
