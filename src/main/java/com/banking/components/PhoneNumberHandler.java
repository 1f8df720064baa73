/*
 * On any message, refreshes the PhoneNumberEditText's clear button and then reformats its current
 * text through applyFormat.
 */
package com.banking.components;

import android.os.Handler;
import android.os.Message;

final class PhoneNumberHandler extends Handler {

	final PhoneNumberEditText editText;
	
	PhoneNumberHandler(PhoneNumberEditText editText) {
		super();
		this.editText = editText;
	}

	@Override
	public final void handleMessage(Message msg) {
		editText.updateClearButton();
		editText.applyFormat(editText.getText().toString());
	}
}
