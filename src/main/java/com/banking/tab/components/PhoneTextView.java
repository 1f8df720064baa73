package com.banking.tab.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Phone number entry field of the tablet MFA screens.
 */
public class PhoneTextView extends MyEditText {

	public PhoneTextView(Context context) {
		super(context);
	}

	public PhoneTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhoneTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts the field empty, so its hint shows, with the cursor in it.
	 */
	public void initText() {
		setText("");
		requestFocus();
	}
}
