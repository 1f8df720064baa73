package com.banking.utils;

/**
 * This enum provides the possible theming options.
 */
public enum ThemeMode {
	/**
	 * Each label always equals the constant's name.
	 */
	LIGHT("LIGHT"), DARK("DARK"), NONE("NONE");

	public final String label;

	private ThemeMode(String lbl) {
		label = lbl;
	}
}
