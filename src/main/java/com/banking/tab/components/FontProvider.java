package com.banking.tab.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.banking.utils.AppUtils;

/**
 * Loads the app's fonts from the assets and keeps one Typeface per font code.
 * Codes: 2 condensed, 9 light, 11 bold, 13 regular.
 */
public final class FontProvider {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private static final SparseArray<String> FONT_FILES = new SparseArray<String>();

	private static final SparseArray<Typeface> cache = new SparseArray<Typeface>();

	static {
		FONT_FILES.put(2, "fonts/Roboto-Condensed.ttf");
		FONT_FILES.put(9, "fonts/Roboto-Light.ttf");
		FONT_FILES.put(11, "fonts/Roboto-Bold.ttf");
		FONT_FILES.put(13, "fonts/Roboto-Regular.ttf");
	}

	private FontProvider() {
	}

	/**
	 * Returns the typeface of the given font code, or null for an unknown code.
	 */
	public static Typeface getTypeface(int code) {
		synchronized (cache) {
			Typeface typeface = cache.get(code);
			if (typeface == null) {
				String file = FONT_FILES.get(code);
				if (file == null) {
					return null;
				}
				typeface = Typeface.createFromAsset(AppUtils.getContext().getAssets(), file);
				cache.put(code, typeface);
			}
			return typeface;
		}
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
