package com.banking.activities;

import android.os.Bundle;

/**
 * This class wraps information about a tab's content item.
 */
final class PageEntry {
	final Class<?> fragmentClass;
	final Bundle arguments;
	final int position;
	final LoginPagerAdapter adapter;
	
	/**
	 * Construct a tab slot.
	 * @param cls The class of the fragment to associate with this slot.
	 * @param pos The position of this slot.
	 */
	PageEntry(LoginPagerAdapter pageAdapter, Class cls, int pos) {
		adapter = pageAdapter;
		position = pos;
		fragmentClass = cls;
		// Arguments are always null, so fragments are created with no arguments.
		arguments = null;
	}			
}
