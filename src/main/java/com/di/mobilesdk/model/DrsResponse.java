package com.di.mobilesdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer of the device rules service: its JSON object's members as names and text values,
 * e.g. TABLET -> "true".
 */
public final class DrsResponse {

	public final Map<String, String> values = new HashMap<String, String>();

	/**
	 * True only for "true", ignoring case; null is false.
	 */
	public static boolean parseBoolean(String value) {
		return Boolean.parseBoolean(value);
	}
}
