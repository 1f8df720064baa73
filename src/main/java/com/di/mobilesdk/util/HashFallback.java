package com.di.mobilesdk.util;

import com.di.mobilesdk.error.ResponseException;

import java.security.MessageDigest;

public final class HashFallback {

	/**
	 * SHA-256 of the UTF-8 bytes of the text, as lower-case hex. Any failure, a null text included,
	 * is reported as a ResponseException wrapping it.
	 */
	public static String sha256(String text) throws ResponseException {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new ResponseException(e);
		}
	}
}
