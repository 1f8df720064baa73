package com.banking.utils;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * Preference Store Class
 * 
 */
public final class PreferenceStore {

	private static SharedPreferences preferences;

	/**
	 * Initializes the private member with the context's preferences
	 */
	public static void init() {
		// Must run before any other method, because every accessor dereferences preferences.
		preferences = PreferenceManager.getDefaultSharedPreferences(AppUtils.getContext());
	}

	/**
	 * Gets the preference for the given key
	 * 
	 * @param key
	 *            Any key value
	 * @return String value mapped with the key
	 */
	public static String getString(String key) {
		// Returns null when the key is absent.
		return preferences.getString(key, null);
	}

	/**
	 * Gets the preference for the given key
	 * 
	 * @param key
	 *            Any key value
	 * @param defValue
	 *            Default value which can be assumed as default if there is no
	 *            value being mapped with the key
	 * @return String value mapped with the key
	 */
	public static String getStringOrDefault(String key, String defValue) {
		String value = preferences.getString(key, defValue);

		return value;
	}

	/**
	 * Sets a key-value preference in the app's preference
	 * 
	 * @param key
	 *            Any key value
	 * @param value
	 *            String mapped with key
	 */
	public static void putString(String key, String value) {
		Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * Sets a key-value preference in the app's preference
	 * 
	 * @param key
	 *            Any key value
	 * @param value
	 *            Integer mapped with key
	 */
	public static void putInt(String key, int value) {
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Gets the preference for the given key
	 * 
	 * @param key
	 *            Any key value
	 * @return int value mapped with the key
	 */
	public static int getInt(String key) {
		// An absent key reads as 0, the same as a stored 0.
		int value = preferences.getInt(key, 0);
		return value;
	}

	/**
	 * Sets a key-value preference in the app's preference
	 * 
	 * @param key
	 *            Any key value
	 * @param value
	 *            long mapped with key
	 */
	public static void putLong(String key, long value) {
		Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Gets the preference for the given key
	 * 
	 * @param key
	 *            Any key value
	 * @return long value mapped with the key
	 */
	public static long getLong(String key) {
		// An absent key reads as 0, indistinguishable from a stored 0.
		long value = preferences.getLong(key, 0);
		return value;
	}

	/**
	 * Gets the preference for the given key
	 * 
	 * @param key
	 *            Any key value
	 * @return boolean value mapped with the key
	 */
	public static boolean getBoolean(String key) {

		// An absent key reads as false. This method and getBooleanValue behave identically.
		return preferences.getBoolean(key, false);
	}

	/**
	 * Gets the preference for the given key
	 * 
	 * @param key
	 *            Any key value
	 * @return boolean value mapped with the key
	 */
	public static boolean getBooleanValue(String key) {

		return preferences.getBoolean(key, false);
	}

	/**
	 * Sets a key-value preference in the app's preference
	 * 
	 * @param key
	 *            Any key value
	 * @param value
	 *            boolean mapped with key
	 */
	public static void putBoolean(String key, boolean value) {
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Checks whether a preference exists for the given key
	 * 
	 * @param key
	 *            Any key value
	 * @return True if the key is present
	 */
	public static boolean hasKey(String key) {
		return preferences.contains(key);
	}
	
	
	public static void removeKey(String key)
	{
		// No edit is opened when the key is absent.
		if (hasKey(key))
		{
			Editor editor = preferences.edit();
			editor.remove(key);
			editor.commit();
		}
	}
}
