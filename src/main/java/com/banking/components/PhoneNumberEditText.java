/*
 * Edits a phone number, shown formatted as (555) 123-4567 or 1(555) 123-4567 when formatting is
 * on. In that mode each text change posts message 10 to a PhoneNumberHandler; applyFormat then
 * rebuilds the text with formatPhone and resizes the length filter. formattedText and maxLength
 * are static, so all instances share the last formatted text and the length limit.
 * getOriginalString strips the formatting off again.
 */
package com.banking.components;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.banking.tab.components.FontProvider;

public class PhoneNumberEditText extends EditText implements TextWatcher,
		View.OnTouchListener {
	
	/**
	 * applyFormat compares new text against this to skip repeats and to detect deletions.
	 */
	static String formattedText = "";
	/**
	 * 14 fits (555) 123-4567; setLength raises it to 15 for a leading 1.
	 */
	private static int maxLength = 14; 
	static final char phoneChars[] = { '1', '2', '3', '4', '5', '6', '7', '8',
			'9', '0', ')', '(', '-' };
	static final char digitChars[] = { '1', '2', '3', '4', '5', '6', '7', '8',
			'9', '0' };

	private boolean formatRequired;
	private ImageButton clearButton;
	private Handler handler = new PhoneNumberHandler(this);

	public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeFace(attrs);
		setup();
	}

	public PhoneNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeFace(attrs);
		setup();
	}

	public PhoneNumberEditText(Context context) {
		super(context);
		setup();
	}

	/**
	 * Formats the given text and shows it, unless characters were just
	 * removed at the end.
	 */
	void applyFormat(String text) {
		if (text != null && !text.equalsIgnoreCase(formattedText)) {
			// Text that got shorter with the caret at its end is a delete at the end. It is kept
			// as typed, so formatting characters can be removed one by one.
			if (formattedText != null && formattedText.length() > text.length()
					&& this.getSelectionEnd() == text.length()) {
				formattedText = text;
			} else {
				formattedText = formatPhone(text);
			}
			this.setLength(text);
			this.setText(formattedText);
			this.setSelection(this.getText().toString().length());
		}
	}

	private void setup() {
		this.setOnTouchListener(this);
		this.addTextChangedListener(this);
		// Starts from the shared maxLength, which another instance may have set to 15.
		this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}

	/**
	 * Load custom fonts for Edit Text
	 * 
	 * @param attrs
	 *            AttributeSet
	 */
	private void setTypeFace(AttributeSet attrs) {
		Typeface myTypeFace = FontProvider.getTypeface(attrs);
		if (myTypeFace != null) {
			this.setTypeface(myTypeFace);
		}
	}

	/**
	 * Set Type face custom font to Edit text.
	 */
	@Override
	public void setTextAppearance(android.content.Context context, int resid) {
		super.setTextAppearance(context, resid);
		Typeface myTypeFace = FontProvider.fromTextAppearance(resid);
		if (myTypeFace != null) {
			this.setTypeface(myTypeFace);
		}
	}

	/**
	 * Assign callback hooks to set and operate the clear button.
	 * 
	 * @param clear
	 *            the button that will serve as the clear button.
	 */
	public void setClearButton(ImageButton clear) {
		clearButton = clear;
		updateClearButton();
	}

	public void setFormattingRequired(boolean value) {
		// formatRequired changes before getOriginalString runs, so a leading 1 is dropped only
		// when formatting is being switched on.
		formatRequired = value;
		if (formatRequired) {
			setKeyListener(new PhoneNumberDialerKeyListener(this));
			this.setText(formatPhone(getOriginalString()));
		} else {
			setKeyListener(new PhoneNumberAltDialerKeyListener(this));
			this.setText(getOriginalString());
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only formatted mode posts, with at most one message 10 waiting.
		if (formatRequired && !handler.hasMessages(10))
			handler.sendEmptyMessage(10);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	final void updateClearButton() {
		if (clearButton != null) {
			if ((this.getText().toString() != null)
					&& (this.getText().toString().length() > 0)) {
				clearButton.setVisibility(VISIBLE);
			} else {
				// INVISIBLE keeps the button's layout space while the text is empty.
				clearButton.setVisibility(INVISIBLE);
			}
		}
	}
	
	final void setLength(String str) {
		// Empty text gives 14; a leading 1 gives 15.
		maxLength = TextUtils.isEmpty(str) ? 14 : str.startsWith("1") ? 15 : 14;
		this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}

	/**
	 * Strips punctuation, then inserts marks by digit position while the builder grows. For
	 * "5551234567": at i=0, "(" goes in; at i=3, ") " goes in at 4, giving "(555) 1234567"; at
	 * i=6, "-" goes in at 9, giving "(555) 123-4567". A leading 1 in from shifts every position by
	 * one. Short input gets only the marks it reaches, so "5551" gives "(555) 1".
	 */
	static String formatPhone(String from) {
		StringBuilder sb;
		String original;

		// pre-process the input, strip out everything except digits
		original = from.replace("(", "").replace(")", "").replace("-", "")
				.replace(" ", "").replace("*", "").replace("#", "")
				.replace(",", "").replace(".", "").replace("+", "")
				.replace("$", "");

		sb = new StringBuilder(original);

		// add any needed formatting chars
		int formatOffset = (!from.startsWith("1") ? 0 : 1); // skip over the
															// leading 1
		for (int i = formatOffset; i < original.length(); i++) {
			if (i == (formatOffset + 0))
				sb.insert(i, '(');
			else if (i == (formatOffset + 3))
				sb.insert(formatOffset + 4, ") ");
			else if (i == (formatOffset + 6))
				sb.insert(formatOffset + 9, '-');
		}

		return sb.toString();
	}

	/**
	 * Returns the text without the phone number formatting.
	 */
	public String getOriginalString() {
		String stripped = this.getText().toString();

		// Text of one character or less is returned unchanged.
		if ((stripped != null) && (stripped.length() > 1)) {
			stripped = stripped.replace("(", "").replace(")", "")
					.replace("-", "").replace(" ", "");
			int formatOffset = 0; // default length is 14

			if (formatRequired && stripped.startsWith("1"))
				formatOffset = 1; // skip the leading 1

			// For example, "1(555) 123-4567" with formatting on gives 5551234567.
			return stripped.substring(formatOffset, stripped.length());
		} else {
			return stripped;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On press, text containing "x" is cleared along with formattedText. Returning false lets
		// the touch continue to the text view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(this.getText().toString().contains("x")){
				this.setText("");
				formattedText = "";
			}
		}
		return false;
	}

}
