/*
 * A search text field that shows a search icon on the left while empty and a clear icon on the
 * right once text is present. The constructor styles the field, sets the icon bounds and shows the
 * icon that fits the current text. It then attaches a touch listener and a text watcher, each
 * given this field.
 */
package com.banking.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.banking.controller.IFSApplication;
import com.banking.tab.components.FontProvider;
import com.ifs.banking.fiid1140.R;

public class EditTextClear extends EditText {

	Drawable clearIcon;
	private Drawable searchIcon;

	public EditTextClear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		// The font comes from the layout attributes and is applied only when one is found; the
		// single-argument constructor never sets it.
		Typeface fontDesc = FontProvider.getTypeface(attrs);
		if (fontDesc != null)
		{
			setTypeface(fontDesc);
		}
	}

	public EditTextClear(Context context) {
		super(context);
		init(context);
	}

	public EditTextClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		Typeface fontDesc = FontProvider.getTypeface(attrs);
		if (fontDesc != null)
		{
			setTypeface(fontDesc);
		}
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init(Context context) {
		if (context.getApplicationContext() instanceof IFSApplication) {
			IFSApplication app = (IFSApplication) context.getApplicationContext();
			clearIcon = getResources().getDrawable(R.drawable.icon_x);
			searchIcon = getResources().getDrawable(R.drawable.icon_search);
			setHintTextColor(getResources().getColor(R.color.search_text_hint_color_light));
			setTextColor(getResources().getColor(R.color.search_text_color_light));
			// setBackground exists from API 16; older versions use setBackgroundDrawable for the
			// same result.
			if (Build.VERSION.SDK_INT >= 16)
			{
				setBackground(getResources().getDrawable(R.drawable.textfield_holo_white));
			}
			else
			{
				setBackgroundDrawable(getResources().getDrawable(R.drawable.textfield_holo_white));
			}
		}
		// icon bounds
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
		updateDrawables();

		setOnTouchListener(new ClearButtonTouchListener(this));
		addTextChangedListener(new ClearTextWatcher(this));
	}

	/**
	 * Keeps the top and bottom compound drawables (indices 1 and 3) and swaps only the sides:
	 * empty text shows the search icon on the left, and any text shows the clear icon on the
	 * right.
	 */
	final void updateDrawables() {
		if (getText().toString().equals("")) {
			setCompoundDrawables(searchIcon,getCompoundDrawables()[1], null,getCompoundDrawables()[3]);
		} else {
			setCompoundDrawables(null,getCompoundDrawables()[1], clearIcon,getCompoundDrawables()[3]);
		}
	}
}
