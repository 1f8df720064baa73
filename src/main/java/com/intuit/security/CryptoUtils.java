/*
 * Helpers for hex encoding, SHA-256 digests, PBKDF2 key derivation and random bytes. All of them
 * are static and share one SecureRandom. computeMac and deriveKey catch every exception and return
 * null, so callers must check for null instead of catching.
 */
package com.intuit.security;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class CryptoUtils
{
    /**
     * Indexed by a nibble from 0 to 15.
     */
    private static final char HEX[] = "0123456789abcdef".toCharArray();
    /**
     * One generator serves every randomBytes call.
     */
    private static final SecureRandom random = new SecureRandom();

    private CryptoUtils()
    {
    }

    /**
     * SHA-256 of the text, in hex; null if the digest is not available.
     */
    static String computeMac(String data)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null data string throws NullPointerException, and a missing charset throws
            // UnsupportedEncodingException; the catch below turns both into null.
            return encode(digest.digest(data.getBytes("UTF-8")));
        }
        catch (Exception exception)
        {
            return null;
        }
    }

    /**
     * Bytes as lowercase hex, two characters a byte.
     */
    static String encode(byte data[])
    {
        char out[] = new char[data.length * 2];
        for (int i = 0; i < data.length; i++)
        {
            // The mask is needed because Java bytes are signed: 0xA3 is -93, and -93 >> 4 is -6,
            // which masks to 10 ('a'), while the low nibble is 3, giving "a3".
            out[2 * i] = HEX[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[data[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Hex text back to bytes; throws IllegalArgumentException on text that is not hex.
     */
    static byte[] decode(String hex)
    {
        // For example "abc" is rejected here, before any byte is read.
        if (hex.length() % 2 != 0)
            throw new IllegalArgumentException("Odd length hex text");
        byte out[] = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++)
        {
            // Character.digit returns -1 for a non-hex character and accepts both cases, so "A3"
            // and "a3" decode alike.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0)
                throw new IllegalArgumentException("Not hex text");
            // "a3" gives high 10 and low 3, so 0xA3, which is stored as the signed byte -93.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    /**
     * AES key from the PIN by PBKDF2 with HMAC-SHA1; null on failure.
     */
    static SecretKey deriveKey(String pin, byte salt[])
    {
        try
        {
            // 2000 iterations and a 128-bit length give a 16-byte AES key; a null pin or salt, or
            // an empty salt, throws here and ends as null.
            PBEKeySpec keySpec = new PBEKeySpec(pin.toCharArray(), salt, 2000, 128);
            byte keyBytes[] = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        }
        catch (Exception exception)
        {
            return null;
        }
    }

    static byte[] randomBytes(int count)
    {
        // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException,
        // which is not caught.
        byte out[] = new byte[count];
        random.nextBytes(out);
        return out;
    }
}
