/*
 * Encrypts and decrypts strings with RSA and PKCS#1 v1.5 padding, carrying keys and ciphertext as
 * Base64 text. Keys are parsed once, registered under a name and kept in static maps. A Cipher for
 * each name is built on first use and cached, and registering the name again drops that cached
 * Cipher so the next call rebuilds it from the new key. The named encrypt and decrypt methods need
 * their key registered first, while the WithKey variants parse a key and build a fresh Cipher on
 * every call.
 */
package com.brarotra.cgwnx.utils;

import android.os.Build;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;

public class RSAUtil {
    /**
     * Registered keys, and the ciphers built from them, keyed by the caller's name. All four maps
     * are created lazily and start out null.
     */
    private static HashMap<String, PrivateKey> privateKeyMap;
    private static HashMap<String, Cipher> privateCipherMap;
    private static HashMap<String, PublicKey> publicKeyMap;
    private static HashMap<String, Cipher> publicCipherMap;

    /**
     * A key that fails to parse is rethrown unchecked and leaves any earlier key under this name
     * in place. A successful parse replaces it.
     */
    public static void RegisterPublicKey(String name, String strPublicKey) {
        if (publicKeyMap == null) {
            publicKeyMap = new HashMap<>();
        }
        PublicKey publicKey = null;
        try {
            publicKey = getPublicKeyFromBase64(strPublicKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (publicKey != null) {
            publicKeyMap.put(name, publicKey);
            // Drops the Cipher built from the previous key, so the next encrypt uses the new one.
            if (publicCipherMap != null) {
                publicCipherMap.remove(name);
            }
        }
    }
    public static void RegisterPrivateKey(String name, String strPrivateKey) {
        if (privateKeyMap == null) {
            privateKeyMap = new HashMap<>();
        }
        PrivateKey privateKey = null;
        try {
            privateKey = getPrivateKeyFromBase64(strPrivateKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (privateKey != null) {
            privateKeyMap.put(name, privateKey);
            if (privateCipherMap != null) {
                privateCipherMap.remove(name);
            }
        }
    }
    /**
     * Returns null when no public key is registered under the name. Otherwise it returns one
     * Cipher in encrypt mode that is reused by every later call for that name.
     */
    public static Cipher getPublicCipher(String name) throws Exception {
        if (publicCipherMap == null) {
            publicCipherMap = new HashMap<>();
        }
        if (publicKeyMap == null || !publicKeyMap.containsKey(name)) {
            return null;
        }

        Cipher cipher;
        // A Cipher is built and initialised only once per key, and later calls reuse it.
        if (!publicCipherMap.containsKey(name)) {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKeyMap.get(name));
            publicCipherMap.put(name, cipher);
        } else {
            cipher = publicCipherMap.get(name);
        }
        return cipher;
    }
    public static Cipher getPrivateCipher(String name) throws Exception {
        if (privateCipherMap == null) {
            privateCipherMap = new HashMap<>();
        }
        if (privateKeyMap == null || !privateKeyMap.containsKey(name)) {
            return null;
        }
        Cipher cipher;
        if (!privateCipherMap.containsKey(name)) {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKeyMap.get(name));
            privateCipherMap.put(name, cipher);
        } else {
            cipher = privateCipherMap.get(name);
        }
        return cipher;
    }

    /**
     * Returns an empty string rather than throwing when the name has no registered key.
     * String.getBytes uses the platform default charset, which is UTF-8 on Android. With PKCS#1
     * padding the plaintext must fit within the key size minus 11 bytes, for example at most 245
     * bytes for a 2048-bit key.
     */
    public static String encrypt(String data, String name) throws Exception {
        Cipher cipher = getPublicCipher(name);
        if (cipher == null) {
            return "";
        }
        byte[] encryptedBytes;
        try {
            encryptedBytes = cipher.doFinal(data.getBytes());
        } catch (Exception e) {
            // Evicts the cached Cipher after a failure, so the next call builds a freshly
            // initialised one.
            publicCipherMap.remove(name);
            throw e;
        }
        return Base64ToString(encryptedBytes);
    }

    /**
     * The Base64 input is decoded before the key lookup, so malformed text throws even when the
     * name is unregistered.
     */
    public static String decrypt(String encryptedData, String name) throws Exception {
        byte[] encryptedBytes = StringToBase64(encryptedData);
        Cipher cipher = getPrivateCipher(name);
        if (cipher == null) {
            return "";
        }
        byte[] decryptedBytes;
        try {
            decryptedBytes = cipher.doFinal(encryptedBytes);
        } catch (Exception e) {
            privateCipherMap.remove(name);
            throw e;
        }
        return new String(decryptedBytes);
    }

    /**
     * No caching here: the key string is parsed and a new Cipher is built on every call.
     */
    public static String encryptWithKey(String data, String publicKey) throws Exception {
        PublicKey pubKey = getPublicKeyFromBase64(publicKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        byte[] encryptedBytes = cipher.doFinal(data.getBytes());
        return Base64ToString(encryptedBytes);
    }
    public static String decryptWithPrivateKey(String encryptedData, String privateKey) throws Exception {
        byte[] encryptedBytes = StringToBase64(encryptedData);
        PrivateKey privKey = getPrivateKeyFromBase64(privateKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privKey);
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        return new String(decryptedBytes);
    }

    /**
     * Expects Base64 of an X.509 SubjectPublicKeyInfo structure, the usual DER public-key
     * encoding.
     */
    public static PublicKey getPublicKeyFromBase64(String base64PublicKey) throws Exception {
        byte[] keyBytes = StringToBase64(base64PublicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }
    /**
     * Expects Base64 of a PKCS#8 PrivateKeyInfo structure. A PKCS#1 "RSA PRIVATE KEY" body fails
     * in generatePrivate.
     */
    public static PrivateKey getPrivateKeyFromBase64(String base64PrivateKey) throws Exception {
        byte[] keyBytes = StringToBase64(base64PrivateKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }
    /**
     * Decodes Base64 text to bytes, whatever its name suggests. The MIME decoder on API 26 and
     * above skips line breaks and other non-alphabet characters, and android.util.Base64 is used
     * on older versions.
     */
    public static byte[] StringToBase64(String base64PublicKey){
        byte[] keyBytes;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            keyBytes = Base64.getMimeDecoder().decode(base64PublicKey);
        } else {
            keyBytes = android.util.Base64.decode(base64PublicKey, android.util.Base64.DEFAULT);
        }
        return keyBytes;
    }
    /**
     * Encodes bytes as Base64 text with no line breaks on either API path, so the output fits on a
     * single line.
     */
    public static String Base64ToString(byte[] bytesData){
        String retStr = "";
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            retStr = Base64.getEncoder().encodeToString(bytesData);
        } else {
            return android.util.Base64.encodeToString(bytesData, android.util.Base64.NO_WRAP);
        }
        return retStr;
    }
}
