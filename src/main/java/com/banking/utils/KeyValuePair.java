/*
 * Immutable holder for two strings, a key and its value.
 */
package com.banking.utils;

public final class KeyValuePair {
	public final String key;
	public final String value;

	public KeyValuePair(String k, String v) {
		key = k;
		value = v;
	}
}
