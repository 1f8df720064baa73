/*
 * TextView whose typeface comes from FontProvider: bold when android:textStyle has the bold bit,
 * regular otherwise. It is set in the attribute constructors and after each setTextAppearance. The
 * context-only constructor leaves the default typeface.
 */
package com.banking.tab.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * TextView that uses the app's font for its attributes and text appearance.
 */
public class TextView extends android.widget.TextView {

	public TextView(Context context) {
		super(context);
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeFace(attrs);
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeFace(attrs);
	}

	private void setTypeFace(AttributeSet attrs) {
		// Skipped in the layout editor preview.
		if (!isInEditMode()) {
			Typeface typeface = FontProvider.getTypeface(attrs);
			if (typeface != null) {
				setTypeface(typeface);
			}
		}
	}

	@Override
	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);
		// Read after super applied the style, so the app font wins over the style's own typeface.
		Typeface typeface = FontProvider.fromTextAppearance(resid);
		if (typeface != null) {
			setTypeface(typeface);
		}
	}
}
