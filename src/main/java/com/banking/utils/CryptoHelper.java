/*
 * Encrypts and decrypts strings with AES under a key derived from the device's Android ID, giving
 * Base64 text. encrypt and decrypt work on strings passed in, while storeEncrypted and
 * readDecrypted round-trip values through PreferenceStore under a caller-chosen key. Every public
 * method catches the crypto exceptions: storing writes nothing on failure, and the readers return
 * null. Callers must therefore treat null as "unavailable". Text only decrypts under the same
 * Android ID that encrypted it, because the key is rebuilt from that ID on every call.
 */
package com.banking.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public final class CryptoHelper {
    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. The bare "AES" string leaves mode and padding to the provider
     * default, so decryptWithKey must use the same string to match. The plain text is converted
     * with the platform default charset.
     */
    private static String encryptWithKey(String str, String str2) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeySpecException {
        byte[] deriveKey = deriveKey(str2);
        SecretKeySpec secretKeySpec = new SecretKeySpec(deriveKey, "AES");
        Cipher instance = Cipher.getInstance("AES");
        instance.init(1, secretKeySpec);
        return new String(Base64.encodeBase64(instance.doFinal(str.getBytes())));
    }

    /**
     * On any caught crypto failure nothing is written, and the caller is not told.
     */
    public static void storeEncrypted(String key, String value) {
        try {
            PreferenceStore.putString(key, encryptWithKey(value, DeviceUtils.getAndroidId()));
        } catch (InvalidKeyException e) {
        } catch (BadPaddingException e2) {
        } catch (IllegalBlockSizeException e3) {
        } catch (NoSuchAlgorithmException e4) {
        } catch (NoSuchPaddingException e5) {
        } catch (InvalidKeySpecException e6) {
        } catch (UnsupportedEncodingException e7) {
        }
    }

    /**
     * Returns null when nothing is stored under key or when decryption fails.
     */
    public static String readDecrypted(String key) {
        return decryptStored(key, DeviceUtils.getAndroidId());
    }

    // AES key is the first 16 bytes of the SHA-1 digest of the given text
    private static byte[] deriveKey(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] bytes = str.getBytes("UTF-8");
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
        // 16 bytes make a 128-bit AES key. SHA-1 yields 20 bytes, so the last 4 are dropped.
        byte[] bArr = new byte[16];
        System.arraycopy(digest, 0, bArr, 0, 16);
        return bArr;
    }

    /**
     * Reverses encryptWithKey: it Base64-decodes str, then decrypts with mode 2
     * (Cipher.DECRYPT_MODE) under the key derived from str2. Failures are thrown to the caller,
     * which turns them into null.
     */
    private static String decryptWithKey(String str, String str2) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeySpecException {
        byte[] deriveKey = deriveKey(str2);
        SecretKeySpec secretKeySpec = new SecretKeySpec(deriveKey, "AES");
        Cipher instance = Cipher.getInstance("AES");
        instance.init(2, secretKeySpec);
        return new String(instance.doFinal(Base64.decodeBase64(str.getBytes())));
    }

    /**
     * Looks up the Base64 text stored under str and decrypts it with the key from str2. A missing
     * entry or any caught failure falls through to null. The IOException handler covers the
     * UnsupportedEncodingException that deriveKey can throw.
     */
    private static String decryptStored(String str, String str2) {
        String string = PreferenceStore.getString(str);
        if (string != null) {
            try {
                return decryptWithKey(string, str2);
            } catch (InvalidKeyException e) {
            } catch (IllegalBlockSizeException e2) {
            } catch (BadPaddingException e3) {
            } catch (NoSuchAlgorithmException e4) {
            } catch (NoSuchPaddingException e5) {
            } catch (IOException e6) {
            } catch (InvalidKeySpecException e7) {
            }
        }
        return null;
    }

    /**
     * Returns Base64 cipher text, or null on any crypto failure. Each handler only reads the
     * message and calls AppUtils.checkLoggingEnabled, so the cause is not passed on.
     */
    public static String encrypt(String str) {
        try {
            return encryptWithKey(str, DeviceUtils.getAndroidId());
        } catch (InvalidKeyException e) {
            e.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (BadPaddingException e2) {
            e2.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (IllegalBlockSizeException e3) {
            e3.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (NoSuchAlgorithmException e4) {
            e4.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (NoSuchPaddingException e5) {
            e5.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (InvalidKeySpecException e6) {
            e6.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (UnsupportedEncodingException e7) {
            e7.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        }
    }

    /**
     * Inverse of encrypt for text produced under the same Android ID; it returns null on a crypto
     * failure. A null cipherText is not among the caught cases: str.getBytes() throws
     * NullPointerException to the caller.
     */
    public static String decrypt(String cipherText) {
        try {
            return decryptWithKey(cipherText, DeviceUtils.getAndroidId());
        } catch (InvalidKeyException e) {
            e.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (IllegalBlockSizeException e2) {
            e2.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (BadPaddingException e3) {
            e3.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (NoSuchAlgorithmException e4) {
            e4.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (NoSuchPaddingException e5) {
            e5.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (IOException e6) {
            e6.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        } catch (InvalidKeySpecException e7) {
            e7.getMessage();
            AppUtils.checkLoggingEnabled();
            return null;
        }
    }
}
