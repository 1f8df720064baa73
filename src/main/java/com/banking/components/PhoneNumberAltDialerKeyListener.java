/*
 * Limits typing in a PhoneNumberEditText to PhoneNumberEditText.digitChars; the key listener drops
 * any other character.
 */
package com.banking.components;

import android.text.method.DialerKeyListener;

final class PhoneNumberAltDialerKeyListener extends DialerKeyListener {

	final PhoneNumberEditText editText;
	
	PhoneNumberAltDialerKeyListener(PhoneNumberEditText editText) {
		super();
		this.editText = editText;
	}
	
    @Override
    protected final char[] getAcceptedChars() {
        return PhoneNumberEditText.digitChars;
    }
	
}
