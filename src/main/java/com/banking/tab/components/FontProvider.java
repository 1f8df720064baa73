package com.banking.tab.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.banking.utils.AppUtils;

/**
 * Keeps one Typeface per font code, from the system's font families.
 * Codes: 2 condensed, 9 light, 11 bold, 13 regular.
 */
public final class FontProvider {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private static final SparseArray<Typeface> FONTS = new SparseArray<Typeface>();

	static {
		FONTS.put(2, Typeface.create("sans-serif-condensed", Typeface.NORMAL));
		FONTS.put(9, Typeface.create("sans-serif-light", Typeface.NORMAL));
		FONTS.put(11, Typeface.create("sans-serif", Typeface.BOLD));
		FONTS.put(13, Typeface.create("sans-serif", Typeface.NORMAL));
	}

	private FontProvider() {
	}

	/**
	 * Returns the typeface of the given font code, or null for an unknown code.
	 */
	public static Typeface getTypeface(int code) {
		return FONTS.get(code);
	}

	/**
	 * Returns the font for a view's attributes: bold for android:textStyle bold, regular otherwise.
	 */
	public static Typeface getTypeface(AttributeSet attrs) {
		if (attrs == null) {
			return null;
		}
		return getTypeface(codeForStyle(attrs.getAttributeIntValue(ANDROID_NS, "textStyle", Typeface.NORMAL)));
	}

	/**
	 * Returns the font for the android:textStyle of a text appearance style.
	 */
	public static Typeface fromTextAppearance(int resid) {
		Context context = AppUtils.getContext();
		TypedArray appearance = context.obtainStyledAttributes(resid, new int[] { android.R.attr.textStyle });
		int style = appearance.getInt(0, Typeface.NORMAL);
		appearance.recycle();
		return getTypeface(codeForStyle(style));
	}

	private static int codeForStyle(int style) {
		return (style & Typeface.BOLD) != 0 ? 11 : 13;
	}
}
