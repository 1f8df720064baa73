/*
 * Limits typing in a PhoneNumberEditText to PhoneNumberEditText.phoneChars; the key listener drops
 * any other character.
 */
package com.banking.components;

import android.text.method.DialerKeyListener;

final class PhoneNumberDialerKeyListener extends DialerKeyListener {
    
	final PhoneNumberEditText editText;
	
	PhoneNumberDialerKeyListener(PhoneNumberEditText editText) {
		super();
		this.editText = editText;
	}

	@Override
    protected final char[] getAcceptedChars() {
        return PhoneNumberEditText.phoneChars;
    }
	
}
